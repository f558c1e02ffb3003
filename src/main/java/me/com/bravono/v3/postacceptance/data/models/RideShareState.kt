/*
 * Ride-share state: idle before any result, or success carrying an optional RideShare.
 */
package me.com.bravono.v3.postacceptance.data.models

import me.com.bravono.infrastructure.network.response.ride.RideShare

sealed class RideShareState {
    object Idle : RideShareState()
    data class RideShareSuccess(val rideShare: RideShare? = null) : RideShareState()
}
