/*
 * Calls onHelpCenterRequested for every help-center event the view model emits, ignoring the
 * event's value.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import kotlinx.coroutines.flow.collectLatest

private suspend fun RideHistoryActivity.observeHelpCenterRequested() =
    viewModel.helpCenterEvents.collectLatest {
        onHelpCenterRequested()
    }
