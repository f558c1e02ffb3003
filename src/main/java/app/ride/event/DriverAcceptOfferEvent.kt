package app.ride.event

/**
 * Event that carries the accepted ride's id, which is null when omitted.
 */
data class DriverAcceptOfferEvent(val rideId: String? = null)
