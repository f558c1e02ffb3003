/*
 * Names two destinations: the ride history screen and the ride details screen.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

enum class RideHistoryDestination {
    RIDE_HISTORY_SCREEN,
    RIDE_DETAILS_SCREEN
}
