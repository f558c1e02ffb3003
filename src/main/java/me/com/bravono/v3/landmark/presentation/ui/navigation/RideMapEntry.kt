/*
 * Renders the save-location screen for one navigation route. The entry keeps a nav controller, a
 * map event callback and the save-location state. When composed, it wraps a private content object
 * in the passenger theme, and that object adds horizontal padding and forwards the three values to
 * SaveLocationScreen. No view model is involved, so the screen gets only the state object and the
 * callback.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.ui.Modifier
import app.map.event.MapEvent
import me.com.synetra.theme.common.DimensionTokens
import me.com.bravono.v3.landmark.presentation.components.SaveLocationState
import me.com.bravono.v3.landmark.presentation.ui.screens.SaveLocationScreen
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

class RideMapEntry(
    private val navController: NavHostController,
    private val onEvent: (MapEvent) -> Unit,
    private val saveLocationState: SaveLocationState
) {
    @Composable
    fun invoke(it: NavBackStackEntry) {
        // Delegates to renderContent, which does all the rendering.
        renderContent(it)
    }
    @Composable
    fun renderContent(it: NavBackStackEntry) {
        AppTheme {
            // Recreated on every recomposition; it stores only the three forwarded references.
            RideMapContent(
                navController = navController,
                onEvent = onEvent,
                saveLocationState = saveLocationState
            ).renderContent()
        }
    }
    private class RideMapContent(
        private val navController: NavHostController,
        private val onEvent: (MapEvent) -> Unit,
        private val saveLocationState: SaveLocationState
    ) {
        @Composable
        fun renderContent() {
            // Uses the same token-based horizontal inset as the confirmation screens, applied to
            // both sides.
            val modifier = Modifier.padding(horizontal = DimensionTokens.horizontalPadding())
            val currentSaveLocationState = saveLocationState
            SaveLocationScreen(
                modifier = modifier,
                navController = navController,
                state = currentSaveLocationState,
                onEvent = onEvent
            )
        }
    }
}
