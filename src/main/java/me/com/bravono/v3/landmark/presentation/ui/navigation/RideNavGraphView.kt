package me.com.bravono.v3.landmark.presentation.ui.navigation

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import app.map.event.MapEvent
import me.com.bravono.v3.sybelia.presentation.ui.components.rememberSybeLiaState
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.bravono.v3.landmark.presentation.components.rememberChooseSavedPlaceState
import me.com.bravono.v3.landmark.presentation.components.rememberConfirmDestinationState
import me.com.bravono.v3.landmark.presentation.components.rememberConfirmPickupState
import me.com.bravono.v3.landmark.presentation.components.rememberDestinationSelectionState
import me.com.bravono.v3.landmark.presentation.components.rememberPickupSelectionState
import me.com.bravono.v3.landmark.presentation.components.rememberRideBookingState
import me.com.bravono.v3.landmark.presentation.components.rememberSaveLocationState
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel
import me.com.bravono.v3.postacceptance.presentation.ui.components.rememberCancellationState
import me.com.bravono.v3.postacceptance.presentation.ui.components.rememberPostAcceptanceState
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel

/**
 * Entry point composable for the ride flow navigation graph.
 * Sets up and configures the navigation host with all the ride-related screens.
 *
 * @param modifier Modifier for the composable
 * @param landmarkId Optional landmark ID
 * @param landMarkViewModel ViewModel managing landmark-related data
 * @param postAcceptanceViewModel ViewModel managing post-ride acceptance logic
 * @param sybeLiaViewModel ViewModel managing dine-out specific logic
 * @param startDestination Initial screen route
 * @param navController Navigation controller
 * @param onAction Callback for handling map-related actions, Default action is ignored
 */
@Composable
fun RideNavGraphView(
    modifier: Modifier = Modifier,
    landmarkId: String?,
    landMarkViewModel: LandMarkViewModel,
    postAcceptanceViewModel: PostAcceptanceViewModel,
    sybeLiaViewModel: SybeLiaViewModel,
    navController: NavHostController = rememberNavController(),
    startDestination: String = NavigationItem.DestinationSelection.route,
    onAction: (MapEvent) -> Unit = {}
) {

    // Every screen state is remembered here, outside the destinations, so it lives as long as this
    // graph rather than being rebuilt each time a screen is entered again.
    val landMarkState = landMarkViewModel.sheetState.collectAsState()
    val destinationSelection by rememberDestinationSelectionState(landMarkViewModel)
    val pickupSelection by rememberPickupSelectionState(landMarkViewModel)
    val chooseSavedPlace by rememberChooseSavedPlaceState(landMarkViewModel)
    val confirmDestinationState by rememberConfirmDestinationState(landMarkViewModel)
    val confirmPickupState by rememberConfirmPickupState(landMarkViewModel)
    val saveLocationState by rememberSaveLocationState(landMarkViewModel)
    val postAcceptanceState by rememberPostAcceptanceState(postAcceptanceViewModel)
    val cancellationState by rememberCancellationState(postAcceptanceViewModel)
    val rideBookingState = rememberRideBookingState(landMarkViewModel)
    val sybeLiaState = rememberSybeLiaState(sybeLiaViewModel)

    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        builder = {
            composable(NavigationItem.DestinationSelection.route) {
                // Passed as the State so each read gets the latest collected landmark state instead
                // of a value captured when this destination was composed.
                RideStartEntry(navController, onAction, sybeLiaViewModel, landMarkState, destinationSelection).invoke(it)
            }
            composable(NavigationItem.SaveLocation.route) {
                RideMapEntry(navController, onAction, saveLocationState).invoke(it)
            }
            composable(NavigationItem.SybeLiaScreen.route) {
                SybeLiaNavContent(sybeLiaState, sybeLiaViewModel, navController, onAction).Content(it)
            }
            composable(NavigationItem.ConfirmPickup.route) {
                ConfirmPickupEntry(sybeLiaViewModel, navController, onAction, confirmPickupState).invoke(it)
            }
            composable(NavigationItem.ConfirmDestination.route) {
                ConfirmDestinationEntry(sybeLiaViewModel, navController, onAction, confirmDestinationState).invoke(it)
            }
            composable(NavigationItem.SearchPickup.route) {
                SearchPickupEntry(navController, onAction, landMarkState, pickupSelection).invoke(it)
            }
            composable(NavigationItem.PostAcceptance.route) {
                PostAcceptanceNavContent(postAcceptanceViewModel, landmarkId, navController, onAction, postAcceptanceState, cancellationState).Content(it)
            }
            composable(NavigationItem.RideBookingScreen.route) {
                RideBookingEntry(navController, rideBookingState, onAction, landMarkViewModel, postAcceptanceViewModel).invoke(it)
            }
            composable(NavigationItem.ChooseSavePlace.route) {
                RideNavEntryContent(navController, onAction, landMarkState, chooseSavedPlace).invoke(it)
            }
        }
    )
}

/**
 * Sends [MapEvent.CloseFlow] when only the first screen is left, otherwise pops the back stack.
 */
fun NavHostController.navigateBackOrClose(onAction: (MapEvent.CloseFlow) -> Unit) {
    // As in navigateBackOrFinish, a size of 2 counts the graph entry plus the one remaining
    // screen.
    if (currentBackStack.value.size == 2) {
        onAction(MapEvent.CloseFlow)
    } else {
        popBackStack()
    }
}

/**
 * Same as navigateBackOrClose, in the form the screens call it: sends [MapEvent.CloseFlow] when
 * only the first screen is left, otherwise pops the back stack.
 */
fun handleBackAction(navController: NavController, onAction: (MapEvent) -> Unit) {
    if (navController.currentBackStack.value.size == 2) {
        onAction(MapEvent.CloseFlow)
    } else {
        navController.popBackStack()
    }
}
