package me.com.bravono.v3.landmark.presentation.ui.navigation

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.navOptions

/**
 * Returns true if an entry in the back stack has a route starting with the first 10 characters of [route].
 */
fun NavHostController.isRouteInBackStack(route: String): Boolean =
    currentBackStack.value.any { entry -> entry.destination.route?.startsWith(route.take(10)) == true }

/**
 * Returns true if the current back stack entry has exactly the given [route].
 */
fun NavHostController.isCurrentRoute(route: String): Boolean =
    currentBackStackEntry?.destination?.route == route

/**
 * Lets the hosting activity leave the ride flow when only the first screen is left,
 * otherwise pops the back stack. Does nothing if [activity] is not a [LandmarkNavigationHost].
 */
fun NavHostController.navigateBackOrFinish(activity: Activity?) {
    if (activity !is LandmarkNavigationHost) {
        return
    }
    // The back queue holds the graph's own entry as well as its screens, so a size of 2 means only
    // the first screen is left.
    if (currentBackStack.value.size == 2) {
        activity.exitRideFlow()
    } else {
        popBackStack()
    }
}

/**
 * Navigates to [route] with fade animations after removing an earlier entry for the same screen.
 * Navigation errors are ignored.
 */
fun NavHostController.navigateToRoute(route: String) {
    val backStack = currentBackStack.value
    // Drop the pickup search entry when leaving the pickup confirmation
    val pickupSearchEntry = if (currentDestination?.route == NavigationItem.ConfirmPickup.route) {
        backStack.firstOrNull { entry ->
            entry.destination.route?.contains(NavigationItem.SearchPickup.route) == true
        }
    } else {
        null
    }
    // Drop an earlier entry whose route contains the first 10 characters of the target route
    val sameScreenEntry = backStack.firstOrNull { entry ->
        entry.destination.route?.contains(route.take(10)) == true
    }
    // The back stack of this navigation library cannot drop a single entry, so the lowest of the
    // two entries is popped, with the entries above it, as part of the navigation.
    val entryToDrop = listOfNotNull(pickupSearchEntry, sameScreenEntry).minByOrNull { backStack.indexOf(it) }
    // launchSingleTop keeps a second copy of the target off the top of the stack, and restoreState
    // brings back state saved for it earlier.
    val options = navOptions {
        anim {
            enter = android.R.anim.fade_in
            exit = android.R.anim.fade_out
            popEnter = android.R.anim.fade_in
            popExit = android.R.anim.fade_out
        }
        launchSingleTop = true
        restoreState = true
        entryToDrop?.destination?.route?.let { dropRoute ->
            popUpTo(dropRoute) { inclusive = true }
        }
    }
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

/**
 * Same as navigateBackOrFinish, under the name the ride history screen uses.
 */
fun NavHostController.navigateBack(activity: Activity?) {
    navigateBackOrFinish(activity)
}

/**
 * Pops the back stack, or finishes [activity] when only the first screen is left.
 */
fun NavHostController.popBackOrFinish(activity: Activity?) {
    if (currentBackStack.value.size == 2) {
        activity?.finish()
    } else {
        popBackStack()
    }
}

/**
 * Same as navigateToRoute: navigation errors are ignored.
 */
fun NavHostController.navigateSafely(route: String) {
    navigateToRoute(route)
}

fun navigateTo(navController: NavController, route: String) {
    navController.navigate(route)
}

fun isCurrentRoute(navController: NavController, route: String): Boolean =
    navController.currentBackStackEntry?.destination?.route == route

/**
 * Returns true if the entry just below the current one has exactly the given [route].
 */
fun isPreviousScreen(navController: NavController, route: String): Boolean =
    navController.previousBackStackEntry?.destination?.route == route

fun canNavigateBack(navController: NavHostController): Boolean = navController.isBackEnabled()

/**
 * Goes back to the first screen of the ride flow (destination selection), dropping every screen
 * above it, then runs [onNavigated].
 */
fun navigateToRideHome(navController: NavHostController, onNavigated: () -> Unit) {
    navController.navigate(NavigationItem.DestinationSelection.route) {
        popUpTo(0)
        launchSingleTop = true
    }
    onNavigated()
}

/**
 * Call form of [NavHostController.navigateToRoute] for screens that hold the controller as a
 * NavController; the controller built by the nav host is always a NavHostController.
 */
fun navigateToRoute(navController: NavController, route: String) {
    (navController as NavHostController).navigateToRoute(route)
}
