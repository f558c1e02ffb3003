package me.com.bravono.presentation.ride.call

import me.com.bravono.application.EasyApp
import me.com.bravono.domain.ride.model.RideData
import me.com.bravono.domain.ride.service.RideManager2

/**
 * Sends the ride request prepared in [rideManager] and reports the outcome, including each kind
 * of request error, to the ride listener.
 */
class RideCallHandler(
    private val rideManager: RideManager2,
    private val app: EasyApp
) {
    fun start(rideListener: RideData.RideListener?) {
        rideManager.requestRideWithErrors(rideListener)
    }
}
