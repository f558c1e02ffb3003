/*
 * Turns seven view-model flows into one CancellationState for composables, in two variants: one
 * reads a PostAcceptanceViewModel and the other a RideHistoryViewModel. Each variant subscribes
 * with collectAsState, so every new emission recomposes the caller. It builds a new state object
 * only when a collected value differs from the last composition. Both functions must run inside a
 * composition, because collectAsState and remember only work there.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel
import me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModel

// Collects all cancellation related states into one remembered CancellationState
@Composable
fun rememberCancellationState(viewModel: PostAcceptanceViewModel): CancellationState {
    // Each collectAsState subscription is tied to this composition. Reading .value below is what
    // makes later emissions recompose the caller.
    val cancellationFlow = viewModel.cancellationFlow.collectAsState()
    val etaText = viewModel.etaTextState.collectAsState()
    val rideStatus = viewModel.rideStatusState.collectAsState()
    val cancelButtonState = viewModel.cancelButtonState.collectAsState()
    val messageEvents = viewModel.messageEvents.collectAsState()
    val sharedEventsFlow = viewModel.sharedEventsFlow.collectAsState()
    val sosEvents = viewModel.sosEvents.collectAsState()

    // All seven values are remember keys, so a change in any one of them produces a new
    // CancellationState. If all values are equal across recompositions, the earlier instance is
    // reused and keeps its identity.
    return remember(
        cancellationFlow.value,
        etaText.value,
        rideStatus.value,
        cancelButtonState.value,
        messageEvents.value,
        sharedEventsFlow.value,
        sosEvents.value,
    ) {
        // Fields are filled in the order the flows were collected: the first flow feeds the ride
        // sheet flag, the second feeds the reasons sheet flag, and so on down to the spinner.
        CancellationState(
            cancelRideSheetVisibility = cancellationFlow.value,
            cancelReasonsSheetVisibility = etaText.value,
            cancellationStatus = rideStatus.value,
            reasons = cancelButtonState.value,
            toastText = messageEvents.value,
            showCancelReasonsShimmer = sharedEventsFlow.value,
            showSpinner = sosEvents.value,
        )
    }
}

// Collects all cancellation related states into one remembered CancellationState
@Composable
fun rememberCancellationStateRideDetail(viewModel: RideHistoryViewModel): CancellationState{
    // This follows the same collect, key and build scheme, but reads the ride history view model's
    // seven flows in the order they map onto the fields.
    val showHelp = viewModel.showHelpFlow.collectAsState()
    val submitting = viewModel.submittingFlow.collectAsState()
    val cancelRideState = viewModel.cancelRideStateFlow.collectAsState()
    val cancelPopupState = viewModel.cancelPopupStateFlow.collectAsState()
    val cancelRefresh = viewModel.cancelRefreshFlow.collectAsState()
    val cancelVisible = viewModel.cancelVisibleFlow.collectAsState()
    val cancelLoading = viewModel.cancelLoadingFlow.collectAsState()

    // The keys mirror the seven collected values, so repeated equal emissions do not allocate a
    // new state.
    return remember(
        showHelp.value,
        submitting.value,
        cancelRideState.value,
        cancelPopupState.value,
        cancelRefresh.value,
        cancelVisible.value,
        cancelLoading.value,
    ) {
        CancellationState(
            cancelRideSheetVisibility = showHelp.value,
            cancelReasonsSheetVisibility = submitting.value,
            cancellationStatus = cancelRideState.value,
            reasons = cancelPopupState.value,
            toastText = cancelRefresh.value,
            showCancelReasonsShimmer = cancelVisible.value,
            showSpinner = cancelLoading.value,
        )
    }
}
