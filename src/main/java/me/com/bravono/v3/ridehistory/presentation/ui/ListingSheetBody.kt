package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.velverel.CancelReasonDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.com.bravono.v3.postacceptance.presentation.ui.components.CancelReasonBottomSheet
import me.com.bravono.v3.postacceptance.presentation.ui.components.CancellationState
import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent

/**
 * The sheet that cancels the scheduled ride shown in details: its reasons are loaded when it
 * opens, and submitting the chosen one cancels the ride.
 */
@Composable
fun ListingSheetBody(
    scope: CoroutineScope,
    sheetState: SheetState,
    activity: RideHistoryActivity,
    cancellationState: CancellationState
) {
    LaunchedEffect(Unit) {
        activity.onAction(RideHistoryIntent.SetCancelReasonBottomSheetVisibility(true))
    }
    val reasons = cancellationState.reasons ?: return
    CancelReasonBottomSheet(
        isLoading = cancellationState.showCancelReasonsShimmer,
        state = reasons,
        onSelect = { activity.onAction(RideHistoryIntent.OnCancellationReasonSelected(it)) },
        onCancel = { hideRideSheet(scope, sheetState, activity) },
        onDismiss = { hideRideSheet(scope, sheetState, activity) },
        onOptionSelected = { reason ->
            activity.viewModel.rideDetailFlow.value?.second?.id?.let {
                activity.onAction(RideHistoryIntent.VelveRel(it, CancelReasonDTO(reason.first, reason.second)))
            }
        },
    )
}

/** Animates the sheet out, then closes it and its reasons. */
fun hideRideSheet(scope: CoroutineScope, sheetState: SheetState, activity: RideHistoryActivity) {
    scope.launch { sheetState.hide() }.invokeOnCompletion {
        activity.onAction(RideHistoryIntent.SetCancelRideBottomSheetVisibility(false))
        activity.onAction(RideHistoryIntent.SetCancelReasonBottomSheetVisibility(false))
    }
}
