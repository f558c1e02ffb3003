/*
 * Collects the landmark view model's scheduled-ride events and hands each one to
 * ObserveLandmarkEventsInner; a missing view model or flow returns at once.
 */
package me.com.bravono.v2.ui.ride.fragments

import kotlinx.coroutines.flow.collectLatest

internal class ObserveLandmarkEventsOuter(private val fragment: RideBookingFragment) {

    suspend fun invokeSuspend() {
        val viewModel = fragment.landMarkViewModel ?: return
        val scheduledRides = viewModel.scheduledRideEvents ?: return

        // A newer event cancels an unfinished handling of the last one.
        scheduledRides.collectLatest { response ->
            ObserveLandmarkEventsInner(fragment).invokeSuspend(response)
        }
    }
}
