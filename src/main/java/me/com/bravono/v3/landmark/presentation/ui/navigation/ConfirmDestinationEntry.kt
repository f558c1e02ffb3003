/*
 * Shows the destination-confirmation screen for one navigation route. The entry class keeps the
 * view model, nav controller, map event callback and confirmation state it is given. When
 * composed, it wraps a short-lived inner content object in the passenger theme, imported as
 * AppTheme. That object adds horizontal padding and hands everything to ConfirmDestinationScreen,
 * together with the view model's ride request.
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
import me.com.bravono.v3.landmark.presentation.components.ConfirmDestinationState
import me.com.bravono.v3.landmark.presentation.ui.screens.ConfirmDestinationScreen
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

class ConfirmDestinationEntry(
    private val model: SybeLiaViewModel,
    private val navController: NavHostController,
    private val onEvent: (MapEvent) -> Unit,
    private val confirmDestinationState: ConfirmDestinationState
) {
    /**
     * Delegates straight to renderContent, so both functions render the same UI.
     */
    @Composable
    fun invoke(it: NavBackStackEntry) {
        renderContent(it)
    }
    @Composable
    fun renderContent(it: NavBackStackEntry) {
        AppTheme {
            // A new content object is built on every recomposition, which is cheap because it
            // holds only the references passed here and no state of its own.
            ConfirmDestinationContent(
                model = model,
                navController = navController,
                onEvent = onEvent,
                confirmDestinationState = confirmDestinationState
            ).renderContent()
        }
    }
    private class ConfirmDestinationContent(
        private val model: SybeLiaViewModel,
        private val navController: NavHostController,
        private val onEvent: (MapEvent) -> Unit,
        private val confirmDestinationState: ConfirmDestinationState
    ) {
        @Composable
        fun renderContent() {
            // Insets both the start and end edges by the shared horizontal dimension token.
            val modifier = Modifier.padding(horizontal = DimensionTokens.horizontalPadding())
            val currentConfirmDestinationState = confirmDestinationState
            ConfirmDestinationScreen(
                modifier = modifier,
                navController = navController,
                state = currentConfirmDestinationState,
                rideRequest = model.rideRequest,
                onEvent = onEvent
            )
        }
    }
}
