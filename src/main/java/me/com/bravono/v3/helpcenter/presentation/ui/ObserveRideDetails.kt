package me.com.bravono.v3.helpcenter.presentation.ui

import kotlinx.coroutines.flow.collectLatest

private suspend fun HelpCenterV3Activity.observeRideDetails() {
    viewModel.rideDetails().collectLatest { res ->
        if (res != null) {
            openRideDetailsInMain(res)
        }
    }
}
