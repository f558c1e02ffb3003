/*
 * Callback contract for a ride request flow: report a chosen RideData or a cancellation.
 */
package me.com.bravono.v2.ui.ride.activities

import me.com.bravono.domain.ride.model.RideData

interface RideRequestFlowCallbacks {
    fun onSelected(rideData: RideData)

    fun onCancel()
}
