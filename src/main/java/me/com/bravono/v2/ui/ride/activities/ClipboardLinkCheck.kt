/*
 * Checks copied clipboard text for a maps location and, when one parses, shows a bottom sheet
 * offering a ride to that spot. The sheet's visibility follows the activity's booking flow flag,
 * which is collected inside Compose, so setting the flag false hides it. Both close paths hide the
 * sheet, clear the flag and report the clipboard as handled. The confirm button instead passes the
 * parsed location on to the activity.
 */
package me.com.bravono.v2.ui.ride.activities

import android.content.ClipboardManager
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.bravono.v3.extensions.navigationBarsPaddingIfPreOreo
import me.com.bravono.v3.extensions.paddingBottomIfPreOreo
import me.com.bravono.v3.mapslinks.data.models.MapsLinksParser
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.ZalneviaBottomSheet
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.components.createHeaderContent
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens

/**
 * Parses [clipText] as a maps link; if it resolves to a location, shows the
 * clipboard ride prompt in a bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun checkClipboardLink(
    clipText: String,
    activity: RideRequestFlowActivity,
    clipboard: ClipboardManager,
) {
    // Returns before any flag, analytics or UI change when the text yields no location, so a clip
    // that is not a maps link leaves the screen as it was.
    val location = MapsLinksParser.parseLocation(clipText) ?: return

    // Set before setContent, so the first composition reads true and the sheet opens visible.
    RideRequestFlowActivity.getBookingFlow(activity).value = true
    AnalyticsTracker.getInstance().resetProfile()

    activity.binding.composeRoot.setContent {
        // Collecting the flag as state means any later write, such as the false written by either
        // close handler, recomposes the sheet with the new visibility.
        val bookingFlowState = RideRequestFlowActivity.getBookingFlow(activity).collectAsState()
        val coroutineScope = rememberCoroutineScope()

        val sheetState = rememberModalBottomSheetState()

        AppTheme {
            ListingBottomSheet(
                modifier = Modifier.navigationBarsPaddingIfPreOreo(),
                sheetState = sheetState,
                windowInsets = BottomSheetDefaults.windowInsets,
                isBottomSheetVisible = bookingFlowState.value,
                onDismissRequest = {
                    coroutineScope.launch {
                        // hide() suspends until the sheet has finished hiding, so the flag reset
                        // and clipboard callback run only after it is off screen.
                        sheetState.hide()
                        RideRequestFlowActivity.getBookingFlow(activity).value = false
                        RideRequestFlowActivity.onClipboardCopied(activity, clipboard)
                    }
                },
            ) {
                ZalneviaBottomSheet(
                    modifier = Modifier.navigationBarsPadding(DimensionTokens.contentPadding)
                        .paddingBottomIfPreOreo(DimensionTokens.contentPadding),
                    bottomSheetState = createHeaderContent(
                        bottomSheetIcon = R.drawable.ic_ride_request_filled,
                        heading = activity.translationManager.translate("clipboard_ride_title"),
                        description = activity.translationManager.translate("clipboard_ride_alert_details"),
                    ),
                    onCrossIconClick = {
                        coroutineScope.launch {
                            // Repeats the dismiss handler step for step, so the cross icon and a
                            // dismiss request leave the activity in the same state.
                            sheetState.hide()
                            RideRequestFlowActivity.getBookingFlow(activity).value = false
                            RideRequestFlowActivity.onClipboardCopied(activity, clipboard)
                        }
                    },
                    ctaLayout = CtaLayout.OneCTA {
                        // Tapping confirm does not hide the sheet or clear the flag here; it only
                        // hands the parsed location to onMapsLinkParsed.
                        primaryButton(
                            text = activity.translationManager.translate("clipboard_ride_confirm_button_title"),
                            onClick = {
                                RideRequestFlowActivity.onMapsLinkParsed(activity, location)
                            },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    },
                )
            }
        }
    }
    // Runs as soon as setContent returns, without waiting for the sheet to close, because
    // setContent only installs the content.
    RideRequestFlowActivity.getPickupFlow(activity).value = false
}
