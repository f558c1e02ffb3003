/*
 * Renders the destination-selection content for one navigation route inside the passenger theme.
 * The entry passes its nav controller, event callback, view model, landmark State holder and
 * selection states to DestinationSelectionContent, then calls that object's Content method. The
 * State wrapper is forwarded as is, so no value is read at this level.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.map.event.MapEvent
import me.com.bravono.v3.landmark.presentation.components.LandMarkState
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.bravono.v3.landmark.presentation.components.DestinationSelectionStates
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

class RideStartEntry(
    private val navController: NavHostController,
    private val onEvent: (MapEvent) -> Unit,
    private val model: SybeLiaViewModel,
    private val landMarkState: State<LandMarkState>,
    private val destinationSelection: DestinationSelectionStates
) {
    @Composable
    fun invoke(it: NavBackStackEntry) {
        // Delegates to renderContent.
        renderContent(it)
    }
    @Composable
    fun renderContent(it: NavBackStackEntry) {
        AppTheme {
            // The event callback is renamed onMapEvent, and the destination selection states
            // become selectionStates, for this content class.
            DestinationSelectionContent(
                navController = navController,
                onMapEvent = onEvent,
                model = model,
                landMarkState = landMarkState,
                selectionStates = destinationSelection
            ).Content()
        }
    }
}
