package me.com.bravono.domain.ride.model

/** A ride just created by a ride request. */
data class RideModel(
    var id: String
)
