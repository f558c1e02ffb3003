/*
 * Renders the post-acceptance screen for one ride from a navigation destination. Content collects
 * the view model's ride status flow into Compose state and casts its current value to
 * CourtesyState for the waiting-time input. It passes the fixed post-acceptance and cancellation
 * states, the view model's texts, and two separate action sinks: the view model's onAction and the
 * map-event callback.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation

import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.map.event.MapEvent
import me.com.bravono.v3.postacceptance.data.models.CourtesyState
import me.com.bravono.v3.postacceptance.presentation.ui.PostAcceptanceScreen
import me.com.bravono.v3.postacceptance.presentation.ui.components.CancellationState
import me.com.bravono.v3.postacceptance.presentation.ui.components.PostAcceptanceState
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel

internal class PostAcceptanceNavContent(
    private val model: PostAcceptanceViewModel,
    private val rideId: String?,
    private val navController: androidx.navigation.NavController,
    private val onMapEvent: (MapEvent) -> Unit,
    private val postAcceptanceState: PostAcceptanceState,
    private val cancellationState: CancellationState,
) {

  @androidx.compose.runtime.Composable
  fun Content(it: NavBackStackEntry) {
    // collectAsState subscribes only while Content is composed, and each emission recomposes and
    // re-runs the cast in unwrapState.
    val rideStatus = model.rideStatusFlow.collectAsState()

    // A null rideId reaches the screen as an empty string, and remember keyed on model keeps one
    // onAction reference across recompositions.
    PostAcceptanceScreen(
        rideId = rideId ?: "",
        state = postAcceptanceState,
        cancellationState = cancellationState,
        navController = navController,
        waitingTimeState = unwrapState(rideStatus),
        title = model.waitText,
        subtitle = model.driverWaitingMessage,
        onAction = remember(model) { model::onAction },
        onActionTwo = onMapEvent,
    )
  }

  /**
   * The flow's current value must be a CourtesyState, because a null or any other type makes this
   * cast throw.
   */
  private fun unwrapState(state: State<*>): CourtesyState {
    return state.value as CourtesyState
  }
}
