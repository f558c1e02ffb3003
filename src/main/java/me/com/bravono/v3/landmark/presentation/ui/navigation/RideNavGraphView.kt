package me.com.bravono.v3.landmark.presentation.ui.navigation

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import app.map.event.MapEvent
import me.com.bravono.v3.sybelia.presentation.ui.components.rememberSybeLiaState
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.bravono.v3.landmark.presentation.components.rememberChooseSavedPlaceStates
import me.com.bravono.v3.landmark.presentation.components.rememberConfirmDestinationState
import me.com.bravono.v3.landmark.presentation.components.rememberConfirmPickupState
import me.com.bravono.v3.landmark.presentation.components.rememberDestinationSelectionStates
import me.com.bravono.v3.landmark.presentation.components.rememberPickupSelectionStates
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
    val landMarkState by landMarkViewModel.uiState.collectAsState()
    val destinationSelection by rememberDestinationSelectionStates(landMarkViewModel)
    val pickupSelection by rememberPickupSelectionStates(landMarkViewModel)
    val chooseSavedPlace by rememberChooseSavedPlaceStates(landMarkViewModel)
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
                // Passed as a lambda so each read gets the latest collected landmark state instead
                // of a value captured when this destination was composed.
                RideStartEntry(navController, onAction, sybeLiaViewModel, { landMarkState }, destinationSelection)
            }
            composable(NavigationItem.SaveLocation.route) {
                RideMapEntry(navController, onAction, saveLocationState)
            }
            composable(NavigationItem.SybeLiaScreen.route) {
                SybeLiaEntry(sybeLiaState, sybeLiaViewModel::onAction, navController, onAction)
            }
            composable(NavigationItem.ConfirmPickup.route) {
                ConfirmPickupEntry(sybeLiaViewModel, navController, onAction, confirmPickupState)
            }
            composable(NavigationItem.ConfirmDestination.route) {
                ConfirmDestinationEntry(sybeLiaViewModel, navController, onAction, confirmDestinationState)
            }
            composable(NavigationItem.SearchPickup.route) {
                SearchPickupEntry(navController, onAction, { landMarkState }, pickupSelection)
            }
            composable(NavigationItem.PostAcceptance.route) {
                PostAcceptanceEntry(postAcceptanceViewModel, landmarkId, navController, onAction, postAcceptanceState, cancellationState)
            }
            composable(NavigationItem.RideBookingScreen.route) {
                RideBookingEntry(navController, rideBookingState, onAction, landMarkViewModel, postAcceptanceViewModel)
            }
            composable(NavigationItem.ChooseSavePlace.route) {
                RideNavEntryContent(navController, onAction, { landMarkState }, chooseSavedPlace)
            }
        }
    )
}

/**
 * Returns true if an entry in the back stack has a route starting with the first 10 characters of [route].
 */
fun NavHostController.isRouteInBackStack(route: String): Boolean =
    backQueue.any { entry -> entry.destination.route?.startsWith(route.take(10)) == true }

/**
 * Returns true if the current back stack entry has exactly the given [route].
 */
fun NavHostController.isCurrentRoute(route: String): Boolean =
    currentBackStackEntry?.destination?.route == route

/**
 * Lets the hosting activity leave the ride flow when only the first screen is left,
 * otherwise pops the back stack. Does nothing if [activity] is not a [RideFlowHost].
 */
fun NavHostController.navigateBackOrFinish(activity: Activity?) {
    if (activity !is RideFlowHost) {
        return
    }
    // The back queue holds the graph's own entry as well as its screens, so a size of 2 means only
    // the first screen is left.
    if (backQueue.size == 2) {
        activity.exitRideFlow()
    } else {
        popBackStack()
    }
}

/**
 * Sends [MapEvent.CloseFlow] when only the first screen is left, otherwise pops the back stack.
 */
fun NavHostController.navigateBackOrClose(onAction: (MapEvent.CloseFlow) -> Unit) {
    // As in navigateBackOrFinish, a size of 2 counts the graph entry plus the one remaining
    // screen.
    if (backQueue.size == 2) {
        onAction(MapEvent.CloseFlow)
    } else {
        popBackStack()
    }
}

/**
 * Navigates to [route] with fade animations after removing an earlier entry for the same screen.
 * Navigation errors are ignored.
 */
fun NavHostController.navigateReplacing(route: String) {
    // launchSingleTop keeps a second copy of the target off the top of the stack, and restoreState
    // brings back state saved for it earlier.
    val options = navOptions {
        anim {
            enter = android.R.anim.fade_in
            exit = android.R.anim.fade_out
            popEnter = android.R.anim.fade_in
            popExit = android.R.anim.fade_out
        }
        this@navigateReplacing.graph
        launchSingleTop = true
        restoreState = true
    }
    // Drop the pickup search entry when leaving the pickup confirmation
    if (currentDestination?.route == NavigationItem.ConfirmPickup.route) {
        // This runs before the general removal below, so one call can drop both the pickup search
        // entry and an earlier entry for the target.
        backQueue.firstOrNull { entry ->
            entry.destination.route?.contains(NavigationItem.SearchPickup.route) == true
        }?.let { backQueue.remove(it) }
    }
    // Drop an earlier entry whose route contains the first 10 characters of the target route
    backQueue.firstOrNull { entry ->
        entry.destination.route?.contains(route.take(10)) == true
    }?.let { backQueue.remove(it) }
    // A route that is not in the graph makes navigate throw, and that error is swallowed here, so
    // the caller cannot tell whether navigation happened.
    runCatching {
        navigate(route, options)
    }
}

/**
 * Returns true if there is a current route and it is none of the destination selection,
 * pickup search and post acceptance screens.
 */
fun NavHostController.isBackEnabled(): Boolean {
    // A null route gives false, so back stays disabled before any destination is set.
    val route = currentDestination?.route
    return route != NavigationItem.DestinationSelection.route &&
        route != NavigationItem.SearchPickup.route &&
        route != NavigationItem.PostAcceptance.route && route != null
}
