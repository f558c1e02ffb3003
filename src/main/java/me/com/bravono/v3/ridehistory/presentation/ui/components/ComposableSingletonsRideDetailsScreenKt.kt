/*
 * Provides two shared composable lambdas. The second renders RideDetailsScreen and passes the
 * first, which emits nothing, as its header, with a no-op back action.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsRideDetailsScreenKt {
    /**
     * An empty body fills the header slot without drawing anything.
     */
    val rideDetailsLambda1: @Composable () -> Unit =
        composableLambdaInstance(
            367929125,
            false,
        ) @Composable {
        } as @Composable () -> Unit

    val rideDetailsLambda2: @Composable () -> Unit =
        composableLambdaInstance(
            -563786433,
            false,
        ) @Composable {
            // The header refers to the sibling property, so both lambdas stay single shared
            // instances.
            RideDetailsScreen(
                onBackClick = { },
                header = rideDetailsLambda1,
                title = { "Ride Details" },
            )
        } as @Composable () -> Unit
}
