/*
 * Debounced handler for the search icon on the pickup screen. An accepted tap, at least 400 ms
 * after the previous accepted one, logs two tracking events. It then either resyncs landmarks
 * through onEvent or navigates to the default search-pickup route. lastClickTime is both read and
 * written here, so callers passing the same reference share one window.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import app.velverel.RideHailingRequest
import androidx.navigation.NavHostController
import app.map.event.MapEvent
import kotlin.jvm.internal.Ref
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v3.landmark.domain.manager.RCRCFlowManager
import me.com.bravono.v3.landmark.presentation.components.ConfirmPickupState
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute

internal class SearchPickupClick(
    private val lastClickTime: Ref.LongRef,
    private val confirmPickupState: ConfirmPickupState?,
    private val onEvent: (MapEvent) -> Unit,
    private val navController: NavHostController,
    private val rideRequest: RideHailingRequest?,
) : () -> Unit {
    override fun invoke() {
        val currentTime = System.currentTimeMillis()
        // Ignore clicks that come within 400 ms of the previous one
        if (currentTime - lastClickTime.element >= 400L) {
            // The first event records the pickup landmark from rideRequest. Any null link in that
            // chain yields an empty string, and the landmark name fills both the name and address
            // fields.
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.eventKeys,
                TrackingEvent(
                    from_screen = "PickupSelect",
                    landmark_action = rideRequest?.pickupAddress?.landmarkParam?.landmarkCategoryId2
                        ?: "",
                    landmark_name = rideRequest?.pickupAddress?.landmarkParam?.pickupLandmarkName
                        ?: "",
                    address_text = rideRequest?.pickupAddress?.landmarkParam?.pickupLandmarkName
                        ?: ""
                )
            )
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.searchIconKeys,
                TrackingEvent(
                    screen_to_redirect = "search_icon",
                    from_screen = "PickupSelect",
                )
            )

            // Resync only when the pickup state flags RCRC and the manager reports the flow both
            // enabled and last mile. A null confirmPickupState compares unequal to true and falls
            // through to plain navigation.
            if (confirmPickupState?.isRcrcEnabledFlag() == true && RCRCFlowManager.isFlowEnabled() && RCRCFlowManager.isLastMile()) {
                onEvent(
                    MapEvent.OnResyncLandmarks(
                        currentLandMarkClickListener = HeaderLandmarkResult(
                            navController
                        )
                    )
                )
            } else {
                navController.navigateToRoute(NavigationItem.SearchPickup.Default)
            }

            // Stamped after either branch, and only for accepted taps.
            lastClickTime.element = currentTime
        }
    }
}
