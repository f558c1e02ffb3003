/*
 * Lets a navigation graph render the destination-selection screen through one Content call,
 * holding the navigation controller, map-event callback, view model, landmark state and selection
 * states it needs. Each composition builds a new DestinationUiState from the current landmark
 * state value, the shared selection states and the view model's rideRequest.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.map.event.MapEvent
import me.com.bravono.v3.landmark.presentation.components.LandMarkState
import me.com.bravono.v3.landmark.presentation.components.DestinationSelectionStates
import me.com.bravono.v3.landmark.presentation.ui.screens.DestinationSelectionUI
import me.com.bravono.v3.landmark.presentation.ui.screens.DestinationUiState

/**
 * Only addressManager is used from this SybeLia view model.
 */
internal class DestinationSelectionContent(
    private val navController: androidx.navigation.NavHostController,
    private val onMapEvent: (MapEvent) -> Unit,
    private val model: me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel,
    private val landMarkState: State<LandMarkState>,
    private val selectionStates: DestinationSelectionStates,
) {

  @androidx.compose.runtime.Composable
  fun Content() {

    // Reading landMarkState.value during composition subscribes this call to that state, so a new
    // landmark state recomposes it with a rebuilt DestinationUiState. rideRequest is read at the
    // same moment, so it is only as current as the latest recomposition.
    DestinationSelectionUI(
        modifier = Modifier,
        navController = navController,
        onAction = onMapEvent,
        uiState =
            DestinationUiState(
                landMarkState = landMarkState.value,
                selectionStates = selectionStates,
                rideRequestData = model.rideRequest,
            ),
    )
  }
}
