/*
 * Shows the saved-place chooser for one navigation destination. The class holds the nav
 * controller, the map event callback, the landmark state and the chooser states given at
 * construction. Its composable invoke wraps ChooseSavedPlaceScreen in the app theme and hands all
 * four to it.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.map.event.MapEvent
import me.com.bravono.v3.landmark.presentation.components.ChooseSavedPlaceStates
import me.com.bravono.v3.landmark.presentation.components.LandMarkState
import me.com.bravono.v3.landmark.presentation.ui.screens.ChooseSavedPlaceScreen
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Landmark state is kept as a State holder, not a plain value, so each composition of invoke reads
 * it afresh.
 */
internal class RideNavEntryContent(
    private val navController: NavHostController,
    private val onAction: (MapEvent) -> Unit,
    private val landMarkState: State<LandMarkState>,
    private val chooseSavedPlace: ChooseSavedPlaceStates
) {
    @Composable
    fun invoke(it: NavBackStackEntry) {
        // The screen composes inside the theme, so the theme's styling applies to it.
        AppTheme {
            // The landmark state is read on each composition, so the screen gets its latest value.
            ChooseSavedPlaceScreen(navController, landMarkState.value, chooseSavedPlace, onAction)
        }
    }
}
