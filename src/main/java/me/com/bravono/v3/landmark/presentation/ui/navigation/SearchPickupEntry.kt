/*
 * Renders the pickup search screen for one navigation route. The entry holds a nav controller, an
 * event callback, a Compose State of the landmark data and the pickup selection states. Its
 * private content object reads the State's current value and passes it, with the other values, to
 * SearchPickupScreen inside the passenger theme.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.ui.Modifier
import app.map.event.MapEvent
import me.com.bravono.v3.landmark.presentation.components.LandMarkState
import me.com.bravono.v3.landmark.presentation.components.PickupSelectionStates
import me.com.bravono.v3.landmark.presentation.ui.screens.SearchPickupScreen
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

class SearchPickupEntry(
    private val navController: NavHostController,
    private val onEvent: (MapEvent) -> Unit,
    private val landMarkState: State<LandMarkState>,
    private val pickupSelection: PickupSelectionStates
) {
    @Composable
    fun invoke(it: NavBackStackEntry) {
        // Delegates to renderContent.
        renderContent(it)
    }
    @Composable
    fun renderContent(it: NavBackStackEntry) {
        AppTheme {
            SearchPickupContent(
                navController = navController,
                onEvent = onEvent,
                landMarkState = landMarkState,
                pickupSelection = pickupSelection
            ).renderContent()
        }
    }
    private class SearchPickupContent(
        private val navController: NavHostController,
        private val onEvent: (MapEvent) -> Unit,
        private val landMarkState: State<LandMarkState>,
        private val pickupSelection: PickupSelectionStates
    ) {
        @Composable
        fun renderContent() {
            // Reading value inside a composable subscribes this scope to the State. A new
            // LandMarkState therefore triggers recomposition, and the screen gets the latest value
            // instead of one fixed when the entry was built.
            val currentLandMarkState = landMarkState.value
            val currentPickupSelection = pickupSelection
            // A bare Modifier is passed, so unlike the confirmation screens no horizontal padding
            // is added here; the event callback becomes the screen's onAction.
            SearchPickupScreen(
                modifier = Modifier,
                state = currentLandMarkState,
                navController = navController,
                pickupSelectionState = currentPickupSelection,
                onAction = onEvent
            )
        }
    }
}
