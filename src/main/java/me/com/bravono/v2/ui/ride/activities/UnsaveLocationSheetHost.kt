/*
 * Hosts the confirmation bottom sheet for removing a saved location, with its visibility driven by
 * the activity's mapStateFlow. The texts come from the translation manager and the activity's
 * pinAddress. Confirming asks the ride view model to delete the favourite and then hides the
 * sheet, while cancelling or dismissing only hides it. Hiding animates the sheet away before the
 * flow is set to false.
 */
package me.com.bravono.v2.ui.ride.activities

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.bravono.v3.extensions.navigationBarsPaddingIfPreOreo
import me.com.bravono.v3.extensions.paddingBottomIfPreOreo
import me.com.bravono.v3.landmark.presentation.components.UnSaveBottomSheetContent
import me.com.bravono.v3.landmark.presentation.components.UnSaveLocationState
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens

@Composable
internal fun UnsaveLocationSheetHost(activity: RideRequestFlowActivity) {
    val flow = activity.mapStateFlow
    // The collected value is passed as the sheet's visibility flag, so each change to mapStateFlow
    // recomposes this host.
    val visible by flow.collectAsState()
    val scope = rememberCoroutineScope()

    // With skipPartiallyExpanded false, the sheet state can rest partially expanded as well as
    // fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    val heading = activity.translationManager.getString("unsave_location_heading")
    val subHeading = activity.translationManager.getString("unsave_location_sub_heading")
    // The reference is used as is, so a blank reference gives a blank title while the subtitle
    // below falls back to the address lines.
    val locationTitle = activity.pinAddress.reference
    // Falls back to the formatted address when the reference is blank
    val locationSubtitle =
        activity.pinAddress.reference.takeIf { it.trim().isNotEmpty() }
            ?: (activity.pinAddress.formattedAddressLine1 + activity.pinAddress.formattedAddressLine2)
    val confirmText = activity.translationManager.getString("unsave_confirm_btn_title")
    val cancelText = activity.translationManager.getString("cancel")

    val state =
        UnSaveLocationState(
            contentTitle = heading,
            contentSubTitle = subHeading,
            unSaveLocationTitle = locationTitle,
            unSaveLocationSubTitle = locationSubtitle,
            primaryButtonText = confirmText,
            secondaryButtonText = cancelText,
        )

    // One hide action serves dismiss, cancel and confirm, so all three end the same way.
    val hideSheet: () -> Unit = { launchHideSheet(scope, sheetState, activity) }

    val handleConfirm: () -> Unit = { deleteFavorite(activity, hideSheet) }

    AppTheme {
        ListingBottomSheet(
            isBottomSheetVisible = visible,
            onDismissRequest = hideSheet,
            modifier = Modifier.navigationBarsPaddingIfPreOreo(),
            sheetState = sheetState,
            windowInsets = BottomSheetDefaults.windowInsets,
            content = {
                UnSaveBottomSheetContent(
                    modifier =
                        Modifier.navigationBarsPadding(DimensionTokens.spacingBottom)
                            .padding(horizontal = DimensionTokens.spacingHorizontal)
                            .paddingBottomIfPreOreo(DimensionTokens.spacingBottom),
                    state = state,
                    onFirstAction = handleConfirm,
                    onSecondAction = hideSheet,
                )
            },
        )
    }
}

/**
 * invokeOnCompletion runs once hide() finishes or the coroutine is cancelled, so the flag is reset
 * to false even if the animation is interrupted.
 */
private fun launchHideSheet(scope: CoroutineScope, sheetState: SheetState, activity: RideRequestFlowActivity) {
    scope.launch { sheetState.hide() }
        .invokeOnCompletion { activity.mapStateFlow.update { false } }
}

/**
 * The deletion is only started here and the sheet is hidden at once, without waiting for its
 * result.
 */
private fun deleteFavorite(activity: RideRequestFlowActivity, onComplete: () -> Unit) {
    activity.requireRideViewModel().deleteFavorite(activity.pinAddress.favoriteId)
    onComplete()
}
