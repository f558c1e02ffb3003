/*
 * Holds a schedule-ride cancellation response as Gson maps it: each JSON key binds to a nullable
 * field through @SerializedName, so any absent key leaves its field null.
 */
package ride.cancel

import com.google.gson.annotations.SerializedName

data class CancelScheduleRideModel(
    @SerializedName("ride_id")
    var rideId: String? = null,
    @SerializedName("ride_status")
    var rideStatus: Boolean? = null,
    @SerializedName("ride_state")
    var rideState: String? = null,
    @SerializedName("cancellation_fine_current_ride")
    var cancellationFineCurrentRide: Double? = null
) {
    override fun toString(): String {
        return "CancelScheduleRideModel(rideId=$rideId, rideStatus=$rideStatus, rideState=$rideState, cancellationFineCurrentRide=$cancellationFineCurrentRide)"
    }
}
