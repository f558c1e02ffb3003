/*
 * Starts the ride request flow each time the view model emits a matching event.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import kotlinx.coroutines.flow.collectLatest

private suspend fun HelpCenterV3Activity.observeRideRequestFlow() {
    viewModel.rideRequestFlowEvents().collectLatest {
        openRideRequestFlow()
    }
}
