/*
 * Builds a ripple-free click modifier that debounces taps, logs two pickup-select tracking events
 * and then heads to the search-pickup screen. When the RCRC last-mile flow is active, navigation
 * is handed to a landmark-resync event whose callback decides whether to go. Otherwise it
 * navigates directly. Because of composed, each use site remembers its own click time and
 * interaction source.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.navigation.NavHostController
import app.map.event.MapEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v3.landmark.domain.manager.RCRCFlowManager
import me.com.bravono.v3.landmark.presentation.components.ConfirmPickupState
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute
import app.velverel.RideHailingRequest

internal fun Modifier.noRippleModifier(
    state: ConfirmPickupState,
    onAction: (MapEvent) -> Unit,
    navController: NavHostController,
    rideHailingRequest: RideHailingRequest?
): Modifier = composed {
    // Clicks within 400 ms of the last handled click are ignored.
    var lastClickTime by remember { mutableStateOf(0L) }
    // Remembered so the same source survives recomposition. Together with indication = null, no
    // press feedback is drawn.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null
    ) {
        val currentTime = System.currentTimeMillis()
        // Example: if the last handled click was at 1000 ms, a tap at 1300 gives 300, which is
        // under 400, so it is dropped. A tap at 1400 gives 400 and is handled. The first tap
        // passes because lastClickTime starts at 0.
        if (currentTime - lastClickTime < 400) return@clickable
        EventTracker.trackEvent(
            userProperties = CleverTapKeys.EventNames.CleverTapInstance.pickupSelectUserProperties(),
            event = TrackingEvent(
                eventName = "PickupSelect",
                landmarkCategory = rideHailingRequest?.pickupAddress?.landmarkParam?.landmarkCategoryId2
                    ?: "",
                pickupLandmarkName = rideHailingRequest?.pickupAddress?.landmarkParam?.landmarkName2
                    ?: "",
                landmarkName = rideHailingRequest?.pickupAddress?.landmarkParam?.landmarkName2
                    ?: ""
            )
        )
        EventTracker.trackEvent(
            userProperties = CleverTapKeys.EventNames.CleverTapInstance.searchIconUserProperties(),
            event = TrackingEvent(
                screenName = "search_icon",
                eventName = "PickupSelect"
            )
        )
        // All three flags must hold; if any one is false, the code takes the direct navigation
        // path below.
        if (state.isRcrcEnabledFlag && RCRCFlowManager.isFlowEnabled && RCRCFlowManager.isLastMile) {
            onAction(
                MapEvent.OnResyncLandmarks(
                    navigate = {
                        if (it) {
                            // Posted to Dispatchers.Main so navigation happens on the main thread.
                            // A false result leaves the user on the current screen.
                            CoroutineScope(Dispatchers.Main).launch {
                                navController.navigateToRoute(NavigationItem.SearchPickup.route)
                            }
                        }
                    }
                )
            )
        } else {
            navController.navigateToRoute(NavigationItem.SearchPickup.route)
        }
        // Set only after a handled click, so dropped taps don't extend the window. On the resync
        // path it is set before navigation has necessarily happened.
        lastClickTime = currentTime
    }
}
