/*
 * Defines a closed set of navigation destinations, each with a fixed route string.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

sealed class Screen(val route: String) {
    data object RideHistoryScreen : Screen("RIDE_HISTORY_SCREEN")
    data object RideDetailsScreen : Screen("RIDE_DETAILS_SCREEN")
}
