/*
 * Composable for a navigation destination that renders RideHistoryContent with the activity and
 * state.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import me.com.bravono.v3.ridehistory.presentation.ui.components.RideHistoryState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun NavEntryContent(
    backStackEntry: NavBackStackEntry,
    activity: RideHistoryActivity,
    state: RideHistoryState
) {
    AppTheme {
        // Wrapping in the theme lets the content pick up the passenger theme's values.
        RideHistoryContent(activity, state)
    }
}
