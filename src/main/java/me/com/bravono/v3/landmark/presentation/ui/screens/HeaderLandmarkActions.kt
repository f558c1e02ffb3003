/*
 * Records a ride-flow user-properties event tagged with the given subheading as landmark category,
 * then opens the header landmark bottom sheet through the shared state flag.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.runtime.MutableState
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys

internal suspend fun trackHeaderLandmarkSheet(
    subHeadingText: String?,
    showBottomSheetState: MutableState<Boolean>
) {
    EventTracker.trackEvent(
        CleverTapKeys.EventNames.CleverTapInstance.rideFlowUserProperties(),
        TrackingEvent(
            screenName = "ride_flow",
            landmarkCategory = subHeadingText
        )
    )
    // The sheet opens only after the tracking call returns; a null subheading is passed to
    // tracking unchanged.
    showBottomSheetState.value = true
}
