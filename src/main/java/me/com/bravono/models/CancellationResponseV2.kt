/*
 * Gson model of cancellation reasons plus a Double fine; with no defaults, either field may end up
 * null.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class CancellationResponseV2(
        @SerializedName("cancel_reasons") val cancelReasons: List<String>?,
        @SerializedName("cancellation_fine") val cancellationFine: Double?
        ){

    override fun toString(): String {
        return "CancellationResponseV2(reasons=$cancelReasons, cancellationFine=$cancellationFine)"
    }
}
