/*
 * Shows the landmark guidance bottom sheet inside the app theme, taking the OK button text from
 * the activity's translations. Tapping the button logs a dashboard event with the selected
 * landmark id and sets camera-moving to false. It then empties and hides the host ComposeView,
 * which is the only way this code closes the sheet.
 */
package me.com.bravono.v2.ui.ride.activities

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v3.landmark.data.model.landmarkresponse.Instructions
import me.com.bravono.v3.landmark.presentation.ui.screens.showDashboardGuidanceBottomSheet
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
internal fun LandmarkGuidanceContent(
    instructions: List<Instructions>,
    activity: RideRequestFlowActivity,
    currentSelectedLandmarkId: String,
    rideRequestView: ComposeView,
) {
    AppTheme {
        // Closing relies on rideRequestView being the view that hosts this content. setContent
        // with an empty body drops the sheet's composition, and GONE removes the view from layout.
        // The tracking event is sent first, so it is logged even though the content is torn down
        // right after.
        showDashboardGuidanceBottomSheet(
            instructions = instructions,
            okCtaText = activity.translationManager.getString("ok"),
            onCta = {
                EventTracker.trackEvent(
                    eventName = CleverTapKeys.EventNames.landmarkGuidanceCtaClicked(),
                    params =
                        TrackingEvent(
                            "dashboard",
                            guidanceLandmarkId = currentSelectedLandmarkId,
                        ),
                )
                activity.setCameraMoving(false)
                rideRequestView.setContent {}
                rideRequestView.visibility = View.GONE
            },
        )
    }
}
