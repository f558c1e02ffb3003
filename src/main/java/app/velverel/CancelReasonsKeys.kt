/*
 * Gson model of the cancel reason list, plus an optional fine amount and the text that goes with
 * it.
 */
package app.velverel

import com.google.gson.annotations.SerializedName

data class CancelReasonsKeys(
    @SerializedName("reasons")
    var reasons: ArrayList<String> = arrayListOf(),
    @SerializedName("cancellation_fine")
    var cancellationFine: Double? = null,
    @SerializedName("cancellation_fine_intimation")
    var cancellationFineIntimation: String? = null
)
