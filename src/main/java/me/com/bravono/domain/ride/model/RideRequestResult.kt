package me.com.bravono.domain.ride.model

/** The answer to a ride request: the id of the requested ride. */
data class RideRequestResult(
    var id: String? = null
)
