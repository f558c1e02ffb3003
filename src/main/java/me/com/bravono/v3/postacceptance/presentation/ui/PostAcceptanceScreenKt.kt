/*
 * Drives the post-acceptance ride screen by sending view-model actions through onAction and map
 * events through onActionTwo, while PostAcceptanceScreenContent draws the UI from the same state.
 * On first composition it sends the ride id, an initial details fetch, the start of polling and
 * the sheet height, in that order. When the screen leaves composition it sends OnScreenDisposed.
 * Back presses go to showCancellationIfAny.
 */
package me.com.bravono.v3.postacceptance.presentation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.map.event.MapEvent
import me.com.bravono.v3.postacceptance.data.models.CourtesyState
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction
import me.com.bravono.v3.postacceptance.presentation.ui.components.CancellationState
import me.com.bravono.v3.postacceptance.presentation.ui.components.PostAcceptanceScreenContent
import me.com.bravono.v3.postacceptance.presentation.ui.components.PostAcceptanceState

@Composable
fun PostAcceptanceScreen(
  modifier: Modifier = Modifier,
  rideId: String,
  state: PostAcceptanceState,
  cancellationState: CancellationState,
  navController: NavController,
  waitingTimeState: CourtesyState,
  title: String?, subtitle: String?,
  onAction: (PostAcceptanceAction) -> Unit,
  onActionTwo: (MapEvent) -> Unit
) {
  // An 800dp-tall screen gives a 560dp limit here, which is reported only once below.
  val configuration = LocalConfiguration.current
  // The bottom sheet may take up to 70% of the screen height.
  val sheetMaxHeight = (configuration.screenHeightDp.dp.value * 0.7).dp

  // Runs once when the screen enters the composition.
  LaunchedEffect(Unit) {
    // Keyed on Unit, these four actions run once in this order and are not resent if rideId or
    // sheetMaxHeight change while the screen stays composed.
    onAction(PostAcceptanceAction.SetRideId(rideId))
    onAction(PostAcceptanceAction.GetRideDetailsInitially(rideId))
    onAction(PostAcceptanceAction.StartRideDetailsPolling(rideId))
    onAction(PostAcceptanceAction.SetScreenHeight(sheetMaxHeight))
  }

  // Sent when the screen leaves the composition.
  DisposableEffect(Unit) {
    onDispose {
      onAction(PostAcceptanceAction.OnScreenDisposed)
    }
  }

  BackHandler {
    // Reads state at the moment of the back press, so it sees the latest ETA state.
    showCancellationIfAny(state, onActionTwo)
  }

  PostAcceptanceScreenContent(
    modifier = modifier,
    rideId = rideId,
    state = state,
    navController = navController,
    cancellationState = cancellationState,
    waitingTimeState = waitingTimeState,
    title = title,
    subtitle = subtitle,
    onAction = onAction
  )
}

/**
 * Sends MapEvent.ResetMap only when postAcceptanceEtaState is non-null; with a null ETA state no
 * event is sent.
 */
private fun showCancellationIfAny(
  state: PostAcceptanceState,
  onActionTwo: (MapEvent) -> Unit
) {
  if (state.postAcceptanceEtaState != null) {
    onActionTwo(MapEvent.ResetMap)
  }
}
