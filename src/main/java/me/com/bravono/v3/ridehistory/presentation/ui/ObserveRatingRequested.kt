/*
 * Runs onShowRatingRequested for each rating event, discarding the emitted value itself.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import kotlinx.coroutines.flow.collectLatest

private suspend fun RideHistoryActivity.observeRatingRequested() =
    viewModel.showRatingEvents.collectLatest {
        onShowRatingRequested()
    }
