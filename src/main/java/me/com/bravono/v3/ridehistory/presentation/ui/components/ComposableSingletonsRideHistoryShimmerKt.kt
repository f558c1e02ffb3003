/*
 * Supplies two shared composable lambdas. The first shows RideHistoryShimmer with its default
 * arguments. The second shows RideHistoryShimmerContent with a fixed request label and a bag click
 * that does nothing.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsRideHistoryShimmerKt {
    val shimmerLambda1: @Composable () -> Unit =
        composableLambdaInstance(
            -684931719,
            false,
        ) @Composable {
            RideHistoryShimmer()
        } as @Composable () -> Unit

    val shimmerLambda2: @Composable () -> Unit =
        composableLambdaInstance(
            826584593,
            false,
        ) @Composable {
            // Only the request label and the click handler are set here; any other parameters keep
            // their defaults.
            RideHistoryShimmerContent(
                request = { "Request Ride" },
                onBagClick = { },
            )
        } as @Composable () -> Unit
}
