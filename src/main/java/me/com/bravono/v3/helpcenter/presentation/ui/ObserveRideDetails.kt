/*
 * Opens ride details for each value the view model's ride details flow emits.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun HelpCenterV3Activity.observeRideDetails() {
    viewModel.rideDetailsFlow.collectLatest { res ->
        if (res != null) {
            openRideDetailsInMain(res)
        }
    }
}
