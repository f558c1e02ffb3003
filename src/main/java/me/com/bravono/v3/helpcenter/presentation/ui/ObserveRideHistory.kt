/*
 * Opens ride history each time the view model emits a ride history event.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import kotlinx.coroutines.flow.collectLatest

private suspend fun HelpCenterV3Activity.observeRideHistory() {
    viewModel.rideHistoryEvents().collectLatest {
        openRideHistory()
    }
}
