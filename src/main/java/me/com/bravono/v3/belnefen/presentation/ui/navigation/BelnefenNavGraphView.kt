/*
 * Wires one BelnefenViewModel into a three-route Compose navigation graph. The entry composable
 * collects the view model's UI state and network observer, picks the start route from a flag, and
 * hands both State holders to the graph builder. Each destination reads their current values and
 * sends user actions back through viewModel::onAction.
 */
package me.com.bravono.v3.belnefen.presentation.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import me.com.bravono.v3.rewards.presentation.components.EnterBelnefenNumberScreen
import me.com.bravono.v3.rewards.presentation.components.EnterBelnefenPointsScreen
import me.com.bravono.v3.rewards.presentation.components.BelnefenScreen
import me.com.bravono.v3.rewards.presentation.components.BelnefenState
import me.com.bravono.v3.rewards.presentation.components.BelnefenSuccessScreen
import me.com.bravono.v3.belnefen.presentation.viewmodel.BelnefenViewModel

@Composable
fun BelnefenNavGraphView(viewModel: BelnefenViewModel, startWithPoints: Boolean, navController: NavHostController) {
    val uiState = viewModel.uiState.collectAsState()
    // The initial value true means screens are given a connected flag until the LiveData first
    // emits.
    val isConnected = viewModel.networkConnectionObserver.observeAsState(true)
    val startDestination = if (startWithPoints) {
        BelnefenScreen.EnterBelnefenPointsScreen.route
    } else {
        BelnefenScreen.EnterBelnefenNumberScreen.route
    }
    NavHost(navController = navController, startDestination = startDestination) {
        // The State holders are passed rather than their values, so each destination reads .value
        // inside its own composition and recomposes when state or connectivity changes.
        buildNavGraph(viewModel, uiState, isConnected)
    }
}

private fun NavGraphBuilder.buildNavGraph(viewModel: BelnefenViewModel, uiState: State<BelnefenState>, isConnected: State<Boolean>) {
    composable(route = BelnefenScreen.EnterBelnefenNumberScreen.route) {
        EnterBelnefenNumberScreen(uiState = uiState.value, onAction = viewModel::onAction, isConnected = isConnected.value, isLoading = uiState.value.showProgress)
    }

    composable(route = BelnefenScreen.EnterBelnefenPointsScreen.route) {
        // On this route, the connection flag feeds applyStatusBarPadding instead of isConnected.
        EnterBelnefenPointsScreen(uiState = uiState.value, onAction = viewModel::onAction, applyStatusBarPadding = isConnected.value, isLoading = uiState.value.showProgress)
    }

    composable(route = BelnefenScreen.BelnefenSuccessScreen.route) {
        // On this route, the connection flag controls showEarnBanner, and no loading flag is
        // passed.
        BelnefenSuccessScreen(uiState = uiState.value, onAction = viewModel::onAction, showEarnBanner = isConnected.value)
    }
}
