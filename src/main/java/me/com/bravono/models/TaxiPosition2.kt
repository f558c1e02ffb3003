/*
 * Models one taxi position update as Gson reads it from JSON: geohash, server time, ETA, arrival
 * flags, pin, the last ride's destination, the driver's maneuver points to pickup, and waiting-fee
 * timings. Most properties default to null, zero or false, and several are var so they can be
 * changed after parsing. Two nested classes hold coordinates, and each reads its own key names for
 * them.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class TaxiPosition2(

    @SerializedName("geohash")
    val geohash: String? = null,

    @SerializedName("server_time")
    val serverTime: Long = 0,

    @SerializedName("eta")
    val eta: Long = 0,

    @SerializedName("arrived")
    val arrived: Boolean = false,

    @SerializedName("position_updated")
    var positionUpdated: Long = 0,

    @SerializedName("dropping_another_passenger")
    var droppingAnotherPassenger: Boolean? = null,

    @SerializedName("heading_to_new_passenger")
    var headingToNewPassenger: Boolean? = null,

    @SerializedName("pin")
    var pin: String? = null,

    // Has no default value, so it must always be passed
    @SerializedName("last_ride_destination")
    var lastRideLocation: Location2?,

    @SerializedName("driver_position_to_pickup_maneuver")
    var driverPositionToPickupManeuver: List<ManeuverLocationPoint>? = null,

    @SerializedName("driver_arrived")
    var driverArrived: Boolean? = false,

    //region Waiting Fee
    @SerializedName("waiting_time")
    var waitingTime: Double? = null,

    @SerializedName("courtesy_time")
    var courtesyTime: Double? = null,

    @SerializedName("show_wait_time")
    var showWaitTime: Boolean = false
    //endregion
) {

    /**
     * Labels driverArrived as isDriverArrivedNewKey in the output, while every other label matches
     * its property name.
     */
    override fun toString(): String {
        return "TaxiPositionV2(geohash=" + geohash + ", serverTime=" + serverTime + ", eta=" + eta +
                ", arrived=" + arrived + ", positionUpdated=" + positionUpdated +
                ", droppingAnotherPassenger=" + droppingAnotherPassenger +
                ", headingToNewPassenger=" + headingToNewPassenger + ", pin=" + pin +
                ", lastRideLocation=" + lastRideLocation +
                ", driverPositionToPickupManeuver=" + driverPositionToPickupManeuver +
                ", isDriverArrivedNewKey=" + driverArrived + ", waitingTime=" + waitingTime +
                ", courtesyTime=" + courtesyTime + ", showWaitTime=" + showWaitTime + ")"
    }

    /**
     * Has no defaults, so both coordinates must be passed when it is built in code; its JSON keys
     * are the short lat and lng.
     */
    data class Location2(
        @SerializedName("lat")
        var latitude: Double,

        @SerializedName("lng")
        var longitude: Double
    ) {
        override fun toString(): String {
            return "Location(latitude=" + latitude + ", longitude=" + longitude + ")"
        }
    }

    /**
     * Unlike Location2, reads the full latitude and longitude keys and defaults each to 0.0, so it
     * can be built with no arguments.
     */
    data class ManeuverLocationPoint(
        @SerializedName("latitude")
        var latitude: Double = 0.0,

        @SerializedName("longitude")
        var longitude: Double = 0.0
    )
}
