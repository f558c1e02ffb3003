/*
 * Gathers the view model's loading, response, item, ride-history and config flows and its network
 * LiveData into Compose state, and combines them into one HelpCenterState for the UI.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel

@Composable
fun rememberHelpCenterState(viewModel: HelpCenterViewModel): HelpCenterState {
    val isLoading by viewModel.loadingFlow.collectAsState()
    val helpCenterResponse by viewModel.helpCenterResponseFlow.collectAsState()
    val ratingList by viewModel.helpCenterItemsFlow.collectAsState()
    val selectedRide by viewModel.ridesHistoryFlow.collectAsState()
    val helpCenterConfigs by viewModel.helpCenterConfigsFlow.collectAsState()
    // LiveData may have no value before its first emission, so the network is treated as available
    // until the observer reports otherwise.
    val isNetworkAvailable by viewModel.networkConnectionObserver.observeAsState(true)
    // Keyed on all six values, so recompositions with unchanged values reuse the same
    // HelpCenterState, and any single change builds a new one.
    return remember(
        isLoading,
        helpCenterResponse,
        ratingList,
        selectedRide,
        helpCenterConfigs,
        isNetworkAvailable
    ) {
        HelpCenterState(
            isLoading,
            helpCenterResponse,
            ratingList,
            selectedRide,
            helpCenterConfigs,
            isNetworkAvailable
        )
    }
}
