/*
 * Opens the history detail for each ride the selected ride flow emits.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun HelpCenterV3Activity.observeRideHistoryDetails() {
    viewModel.selectedRideResponseFlow.collectLatest { res ->
        if (res != null) {
            openRideHistoryDetail(res)
        }
    }
}
