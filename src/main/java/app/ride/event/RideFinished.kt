package app.ride.event

/**
 * Event that signals whether the ride has finished, through one required boolean.
 */
data class RideFinished(val isRideFinished: Boolean)
