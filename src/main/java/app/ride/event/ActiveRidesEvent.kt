package app.ride.event

/**
 * Event that reports whether an active ride exists, as a single boolean.
 */
data class ActiveRidesEvent(val hasActiveRide: Boolean)
