/*
 * Shows the ride-booking screen for one navigation route. Unlike the confirmation entries, it
 * relies on two view models, the landmark one and the post-acceptance one, along with the booking
 * state and the map event callback. It passes all of them unchanged into RideBookingScreen inside
 * the passenger theme. No modifier or padding is added at this level.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.map.event.MapEvent
import me.com.bravono.v3.landmark.presentation.components.RideBookingState
import me.com.bravono.v3.landmark.presentation.ui.screens.RideBookingScreen
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

class RideBookingEntry(
    private val navController: NavHostController,
    private val rideBookingState: RideBookingState,
    private val onEvent: (MapEvent) -> Unit,
    private val landMarkViewModel: LandMarkViewModel,
    private val postAcceptanceViewModel: PostAcceptanceViewModel
) {
    @Composable
    fun invoke(it: NavBackStackEntry) {
        // Delegates to renderContent, which builds the actual UI.
        renderContent(it)
    }
    @Composable
    fun renderContent(it: NavBackStackEntry) {
        AppTheme {
            // The inner object is created fresh on each recomposition and holds nothing but the
            // references given here.
            RideBookingContent(
                navController = navController,
                rideBookingState = rideBookingState,
                onEvent = onEvent,
                landMarkViewModel = landMarkViewModel,
                postAcceptanceViewModel = postAcceptanceViewModel
            ).renderContent()
        }
    }
    private class RideBookingContent(
        private val navController: NavHostController,
        private val rideBookingState: RideBookingState,
        private val onEvent: (MapEvent) -> Unit,
        private val landMarkViewModel: LandMarkViewModel,
        private val postAcceptanceViewModel: PostAcceptanceViewModel
    ) {
        @Composable
        fun renderContent() {
            // The landmark view model is handed over under the parameter name viewModel, next to
            // the post-acceptance view model.
            RideBookingScreen(
                navController = navController,
                state = rideBookingState,
                onEvent = onEvent,
                viewModel = landMarkViewModel,
                postAcceptanceViewModel = postAcceptanceViewModel
            )
        }
    }
}
