/*
 * Lays out the post-acceptance ride screen: the main sheet content with the arrival title and
 * subtitle, a toast for the cancel outcome, and two modal bottom sheets, one listing cancel
 * reasons and one for cancelling the ride. Flags in CancellationState decide whether each sheet is
 * shown. User choices leave only as PostAcceptanceAction values through onAction. Closing a sheet
 * goes through hideRideSheet or hideReasonSheet, which animate the sheet shut in a remembered
 * coroutine scope and, once that job ends, clear the visibility flag and send follow-up actions,
 * so the flag never drops before the animation starts.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import me.com.synetra.theme.common.DimensionTokens
import app.velverel.CancelReasonDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.bravono.v3.extensions.navigationBarsPaddingIfPreOreo
import me.com.bravono.v3.extensions.paddingBottomIfPreOreo
import me.com.bravono.v3.postacceptance.data.models.CourtesyState
import me.com.bravono.v3.postacceptance.data.models.DriverDetailsCancellation
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Beyond the two sheet states and the scope it keeps no state of its own: each recomposition reads
 * rideId, state and cancellationState afresh and forwards every event through onAction.
 */
@Composable
fun PostAcceptanceScreenContent(
    modifier: Modifier = Modifier,
    rideId: String,
    state: PostAcceptanceState,
    navController: NavController,
    cancellationState: CancellationState,
    waitingTimeState: CourtesyState,
    title: String?,
    subtitle: String?,
    onAction: (PostAcceptanceAction) -> Unit

) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height and hide without
    // stopping half open.
    val cancelRideBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // A separate state from the ride sheet, so the two sheets animate and hide independently.
    val cancelReasonBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Tied to this composition, so the hide jobs are cancelled if the screen leaves; their
    // completion handlers still run then, and the visibility actions are still sent.
    val scope = rememberCoroutineScope()

    // Shared by the sheet's own dismiss and by the reason list's onDismiss and onCancel, so every
    // way out of the reason sheet clears its flag and sends OnDismissed.
    val onReasonSheetDismissRequest = {
        scope.hideReasonSheet(cancelReasonBottomSheetState, onAction)
    }

    // The default close path for the ride sheet, which also reports OnCancelSheetDismiss; the
    // in-sheet action handler below closes it with that report turned off.
    val onRideSheetDismissRequest = {
        scope.hideRideSheet(
            cancelRideBottomSheetState,
            onAction,
            cancellationState,
        )
    }

    // Both sheets share these insets and colours so they are set up alike.
    val windowInsets = BottomSheetDefaults.windowInsets
    val modalBottomSheetContainerColor = Color.Unspecified
    val modalBottomSheetContentColor = Color.Unspecified

    // Cancel reason bottom sheet
    ListingBottomSheet(
        isBottomSheetVisible = cancellationState.cancelReasonsSheetVisibility,
        onDismissRequest = { onReasonSheetDismissRequest() },
        modifier = Modifier.navigationBarsPaddingIfPreOreo(),
        sheetState = cancelReasonBottomSheetState,
        shape = RoundedCornerShape(
            topStart = DimensionTokens.sheetCornerRadius,
            topEnd = DimensionTokens.sheetCornerRadius
        ),
        containerColor = modalBottomSheetContainerColor,
        contentColor = modalBottomSheetContentColor,
        windowInsets = windowInsets,
    ) {
        // While reasons is null the lambda returns early and the sheet shows no body; the shimmer
        // flag only matters once reasons is non-null.
        val cancellationReasons = cancellationState.reasons ?: return@ListingBottomSheet
        AppTheme {
            // The height is capped at 580.dp, so a long reason list does not outgrow that height.
            CancelReasonBottomSheet(
                modifier = Modifier
                    .navigationBarsPadding(DimensionTokens.contentPadding)
                    .paddingBottomIfPreOreo(
                        padding = DimensionTokens.contentPadding
                    )
                    .heightIn(max = 580.dp),
                isLoading = cancellationState.showCancelReasonsShimmer,
                state = cancellationReasons,
                onSelect = { onAction(PostAcceptanceAction.OnCancellationReasonSelected(it)) },
                onDismiss = onReasonSheetDismissRequest,
                onOptionSelected = { onAction(PostAcceptanceAction.VelveRel(rideId, CancelReasonDTO(it.first, it.second))) },
                onCancel = {
                    onReasonSheetDismissRequest()
                    if (state.currentRideState?.let { StringUtils.equalsIgnoreCase(it, "WAITING_DRIVERS") } == true) {
                        // Keeping the ride is tracked only when currentRideState matches
                        // WAITING_DRIVERS or ACCEPTED_BY_DRIVER ignoring case; for example,
                        // "accepted_by_driver" takes the second branch. A null or other state
                        // sends no event, though the sheet is hidden either way.
                        EventTracker.trackEvent(
                            eventName = CleverTapKeys.CleverTapInstance.requestedRideEvents(),
                            params = TrackingEvent(
                                screenName = "ride_requested_screen",
                                clickContext = "CancelBeforeAcceptKeepRide"
                            )
                        )
                    } else if (state.currentRideState?.let { StringUtils.equalsIgnoreCase(it, "ACCEPTED_BY_DRIVER") } == true) {
                        EventTracker.trackEvent(
                            eventName = CleverTapKeys.CleverTapInstance.acceptedRideEvents(),
                            params = TrackingEvent(
                                screenName = "ride_accepted_screen",
                                clickContext = "CancelBeforeArriveKeepRide"
                            )
                        )
                    }
                },
            )
        }
    }

    // Main content
    MainSheetContent(
        rideId = rideId,
        state = state,
        waitingTimeState = waitingTimeState,
        arrivalText = title,
        timeText = subtitle,
        onAction = onAction
    )
    // What came of a cancel request (cancelled, or its error) shows as the toast under the sheet.
    cancellationState.toastText?.let { CancellationToast(text = it) }

    // Cancel ride bottom sheet
    ListingBottomSheet(
        isBottomSheetVisible = cancellationState.cancelRideSheetVisibility,
        onDismissRequest = { onRideSheetDismissRequest() },
        modifier = Modifier.navigationBarsPaddingIfPreOreo(),
        sheetState = cancelRideBottomSheetState,
        shape = RoundedCornerShape(
            topStart = DimensionTokens.sheetCornerRadius,
            topEnd = DimensionTokens.sheetCornerRadius
        ),
        containerColor = modalBottomSheetContainerColor,
        contentColor = modalBottomSheetContentColor,
        windowInsets = windowInsets,
    ) {
        AppTheme {
            // driverDetail is rebuilt from state.driverDetail on each recomposition. An in-sheet
            // action is forwarded first, then the sheet is closed without the dismiss report.
            CancelRideBottomSheet(
                modifier = Modifier
                    .navigationBarsPadding()
                    .paddingBottomIfPreOreo(
                        padding = DimensionTokens.contentPadding
                    ),
                sheet = cancellationState.cancellationStatus,
                driverDetail = DriverDetailsCancellation.create(state.driverDetail),
                onDismiss = onRideSheetDismissRequest,
                onAction = {
                    onAction(it)
                    scope.hideRideSheet(cancelRideBottomSheetState, onAction, cancellationState, notifyCancelSheetDismiss = false)
                },
            )
        }
    }
}

/**
 * Always clears the ride sheet flag and sends OnRetryClicked. OnCancelSheetDismiss is sent only
 * when notifyCancelSheetDismiss is true, carrying the status ctaState, or null when
 * cancellationStatus is null.
 */
private fun CoroutineScope.hideRideSheet(
    sheetState: SheetState,
    onAction: (PostAcceptanceAction) -> Unit,
    cancellationState: CancellationState,
    notifyCancelSheetDismiss: Boolean = true,
) {
    // invokeOnCompletion runs once the hide job ends, whether it finished or was cancelled, and
    // ctaState is read from the passed cancellationState at that moment.
    launch { sheetState.hide() }.invokeOnCompletion {
        onAction(PostAcceptanceAction.SetCancelRideBottomSheetVisibility(false))
        onAction(PostAcceptanceAction.OnRetryClicked)
        if (notifyCancelSheetDismiss) {
            onAction(
                PostAcceptanceAction.OnCancelSheetDismiss(
                    ctaState = cancellationState.cancellationStatus?.ctaState)
            )
        }
    }
}

/**
 * Uses the same hide-then-report order as hideRideSheet, but has no switch to skip the follow-up
 * action.
 */
private fun CoroutineScope.hideReasonSheet(
    sheetState: SheetState,
    onAction: (PostAcceptanceAction) -> Unit
) {
    launch { sheetState.hide() }.invokeOnCompletion {
        // The flag is cleared before OnDismissed is sent, and both are sent even if the hide
        // animation was cancelled.
        onAction(PostAcceptanceAction.SetCancelReasonBottomSheetVisibility(false))
        onAction(PostAcceptanceAction.OnDismissed)
    }
}
