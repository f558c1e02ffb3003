/*
 * Gson request body that pairs a ride id with the chosen cancel reason; both may be null.
 */
package app.velverel

import com.google.gson.annotations.SerializedName

data class VelveRelRequest(
    @SerializedName("ride_id") var rideId: String? = null,
    @SerializedName("cancel_reason") var cancelReason: CancelReasonDTO? = null
)
