/*
 * Calls onRideRequestRequested for every ride-request event, ignoring the value each event
 * carries.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import kotlinx.coroutines.flow.collectLatest

private suspend fun RideHistoryActivity.observeRideRequested() =
    viewModel.rideRequestedEvents.collectLatest {
        onRideRequestRequested()
    }
