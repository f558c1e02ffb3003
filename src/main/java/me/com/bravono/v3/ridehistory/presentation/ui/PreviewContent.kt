/*
 * Renders RideHistoryScreen for previewing, passing it a new navigation controller, a fixed state
 * and the no-op click and fixed-title function objects.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.ridehistory.presentation.ui.components.RideHistoryScreenState

internal object PreviewContent {
    // Preview of the ride history screen with an empty, non-loading state.
    @Composable
    fun Preview() {
        RideHistoryScreen(
            navController = rememberNavController(),
            state = RideHistoryScreenState(
                isLoading = false,
                isEndReach = false,
                error = Pair(false, null),
                selectedPage = 0,
                rideHistoryData = null,
                showRideHistoryScreen = false,
            ),
            onRideClick = PreviewOnRideClick,
            title = PreviewTitle,
        )
    }
}
