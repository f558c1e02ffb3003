/*
 * Composable for the ride-history navigation destination. Inside the passenger theme it renders
 * RideHistoryScreen with the activity, detail handlers, history state, cancellation state and
 * response. The response may be null and is passed on unchanged, which leaves RideHistoryScreen to
 * deal with a missing response.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.v3.postacceptance.presentation.ui.components.CancellationState
import me.com.bravono.v3.ridehistory.data.models.RideDetailsHandlers
import me.com.bravono.v3.ridehistory.presentation.ui.components.RideHistoryState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun RideHistoryEntryContent(
    backStackEntry: NavBackStackEntry,
    activity: RideHistoryActivity,
    handlers: RideDetailsHandlers,
    state: RideHistoryState,
    cancellationState: CancellationState,
    response: RideHistoryResponse?
) {
    AppTheme {
        RideHistoryScreen(
            activity = activity,
            handlers = handlers,
            state = state,
            cancellationState = cancellationState,
            response = response
        )
    }
}
