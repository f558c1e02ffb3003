package rideaddress

/**
 * The pickup and drop-off of a ride as shown on the ride screen: a place name and its address line.
 */
data class RideAddresses(
    var pickup: Place? = null,
    var dropoff: Place? = null
) {
    data class Place(
        var name: String? = null,
        var address: String? = null
    )
}
