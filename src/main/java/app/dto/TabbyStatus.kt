/*
 * Carries a single nullable payment ID, serialized by Gson as payment_id.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class TabbyStatus(
    @SerializedName("payment_id")
    val paymentId: String? = null
)
