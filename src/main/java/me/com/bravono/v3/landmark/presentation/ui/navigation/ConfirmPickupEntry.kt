/*
 * Shows the pickup-confirmation screen for one navigation route, in the same way as the
 * destination entry. The outer class keeps its constructor arguments and renders inside the
 * passenger theme. It delegates to a private content object, which pads horizontally and calls
 * ConfirmPickupScreen with the stored state and the view model's ride request.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.ui.Modifier
import app.map.event.MapEvent
import me.com.synetra.theme.common.DimensionTokens
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.bravono.v3.landmark.presentation.components.ConfirmPickupState
import me.com.bravono.v3.landmark.presentation.ui.screens.ConfirmPickupScreen
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

class ConfirmPickupEntry(
    private val model: SybeLiaViewModel,
    private val navController: NavHostController,
    private val onEvent: (MapEvent) -> Unit,
    private val confirmPickupState: ConfirmPickupState
) {
    @Composable
    fun invoke(it: NavBackStackEntry) {
        // Produces the same output as calling renderContent directly.
        renderContent(it)
    }
    @Composable
    fun renderContent(it: NavBackStackEntry) {
        AppTheme {
            // Rebuilt on each recomposition; it carries only the forwarded references, so nothing
            // is lost by recreating it.
            ConfirmPickupContent(
                model = model,
                navController = navController,
                onEvent = onEvent,
                confirmPickupState = confirmPickupState
            ).renderContent()
        }
    }
    private class ConfirmPickupContent(
        private val model: SybeLiaViewModel,
        private val navController: NavHostController,
        private val onEvent: (MapEvent) -> Unit,
        private val confirmPickupState: ConfirmPickupState
    ) {
        @Composable
        fun renderContent() {
            // Uses the same token-based horizontal inset as the destination-confirmation screen.
            val modifier = Modifier.padding(horizontal = DimensionTokens.horizontalPadding())
            val currentConfirmPickupState = confirmPickupState
            // The screen's onSelect callback is wired to the same MapEvent handler, so a pickup
            // choice reaches the caller as a map event.
            ConfirmPickupScreen(
                modifier = modifier,
                navController = navController,
                state = currentConfirmPickupState,
                rideRequest = model.rideRequest,
                onSelect = onEvent
            )
        }
    }
}
