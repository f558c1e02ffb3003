/*
 * Holds two composable lambdas: one draws the ride-history shimmer, the other the empty screen
 * with a fixed label and a no-op action.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.runtime.Composable

internal object RideHistoryShimmerSingletons {
    @JvmField
    var shimmerLambda1: @Composable () -> Unit = {
        RideHistoryShimmer()
    }

    @JvmField
    var shimmerLambda2: @Composable () -> Unit = {
        RideHistoryEmptyScreen(
            text = { "Request Ride" },
            onAction = {}
        )
    }
}
