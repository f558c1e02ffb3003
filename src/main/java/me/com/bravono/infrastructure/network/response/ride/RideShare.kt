/*
 * Carries a ride's shareable link and its passenger and driver ids, which Gson maps from
 * snake_case JSON keys. Any of the fields may be null.
 */
package me.com.bravono.infrastructure.network.response.ride

import com.google.gson.annotations.SerializedName

data class RideShare(
    @SerializedName("shareable_link") val shareableLink: String? = null,
    @SerializedName("passenger_id") val passengerId: String? = null,
    @SerializedName("driver_id") val driverId: String? = null
) {
    override fun toString(): String {
        return "RideShare(shareableLink=$shareableLink, " +
            "passengerID=$passengerId, driverID=$driverId)"
    }
}
