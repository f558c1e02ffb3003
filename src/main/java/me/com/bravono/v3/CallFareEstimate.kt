package me.com.bravono.v3

import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem

/**
 * Triggers the fare estimation flow if the current route has not been drawn yet.
 *
 * Navigates to the `RideBookingScreen` and updates relevant UI state such as
 * fragment visibility.
 */
internal fun MainActivity.callFareEstimate() {
    // navController is lateinit; skip silently while it has not been initialized
    val controller = try { navController } catch (e: UninitializedPropertyAccessException) { null }
    // Returns with nothing changed when the controller is missing or a route is already drawn.
    if (controller == null || isRouteDrawn) return
    setFragmentVisible(true)
    // Reached only after navController was read without error, so it cannot throw here.
    navController.navigateToRoute(NavigationItem.RideBookingScreen.route)
    clearRouteState()
}
