/*
 * Pairs a ride ID with a reason text, and both default to null.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class VelveRelReason(
    @SerializedName("ride_id")
    val rideID: String? = null,
    @SerializedName("reason")
    val reason: String? = null
)
