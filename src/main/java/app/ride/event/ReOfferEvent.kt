package app.ride.event

/**
 * Event holding a mutable re-offer flag that is true unless set otherwise.
 */
data class ReOfferEvent(var isReOffer: Boolean = true)
