/*
 * Handles the confirm-pickup tap by recording a pickup-confirmation tracking event built from the
 * ride request's landmark data. It then picks the next screen from the pickup state and the RCRC
 * flow flag. The cases are checked in order, and the first one that matches wins. A price-check
 * event is recorded only when the code falls through to ride booking.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import android.content.Context
import androidx.navigation.NavHostController
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v3.landmark.domain.manager.RCRCFlowManager
import me.com.bravono.v3.landmark.presentation.components.ConfirmPickupState
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute
import app.velverel.RideHailingRequest

internal suspend fun onConfirmPickup(
    state: ConfirmPickupState,
    navController: NavHostController,
    rideHailingRequest: RideHailingRequest?,
    context: Context
) {
    // A missing request or missing landmark data is sent as empty strings, except proxyParam,
    // which can be null.
    EventTracker.trackEvent(
        eventName = CleverTapKeys.EventNames.pickupSelectConfirm,
        params = TrackingEvent(
            screenName = "pickup_location_screen",
            eventName = "PickupSelectConfirm",
            proxyParam = rideHailingRequest?.proxyParam,
            landmarkCategory = rideHailingRequest?.pickupAddress?.landmarkParam?.landmarkCategoryId ?: "",
            pickupLandmarkName = rideHailingRequest?.pickupAddress?.landmarkParam?.pickupLandmarkName ?: "",
            landmarkName = rideHailingRequest?.pickupAddress?.landmarkParam?.landmarkName ?: ""
        )
    )

    when {
        // Checked first: a pickup that starts the route, with the destination not skipped and the
        // RCRC flow off, goes to ConfirmDestination. Example: true, false, off leads to
        // ConfirmDestination.
        state.isPickupStartingRoute && !state.isSkipDestination && !RCRCFlowManager.isFlowEnabled() -> {
            navController.navigateToRoute(NavigationItem.ConfirmDestination.route)
        }

        // Reached only when the first case fails. Because that case needs the flow off, this
        // branch wins whenever both flags are on, even if the pickup starts the route.
        state.isRCRCEnabled && RCRCFlowManager.isFlowEnabled() -> {
            navController.navigateToRoute(NavigationItem.DestinationSelection.route)
        }

        else -> {
            // Any other combination, for example a skipped destination with the flow off, logs the
            // wallet's low-balance flag as a string before going to booking.
            EventTracker.trackEvent(
                eventName = CleverTapKeys.EventNames.priceCheckScreen,
                params = TrackingEvent(
                    screenName = "pickup_location_screen",
                    eventName = "PriceCheck",
                    balanceLow = Wallet.getOrCreate(context).isBalanceLow().toString()
                )
            )
            navController.navigateToRoute(NavigationItem.RideBookingScreen.route)
        }
    }
}
