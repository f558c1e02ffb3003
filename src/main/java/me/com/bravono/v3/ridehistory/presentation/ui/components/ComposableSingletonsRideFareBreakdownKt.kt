/*
 * Wraps one shared composable lambda that renders RideFareBreakdown with both rideDetails and
 * fareBreakdown set to null.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsRideFareBreakdownKt {
    val fareBreakdownLambda: @Composable () -> Unit =
        composableLambdaInstance(
            -541558679,
            false,
        ) @Composable {
            RideFareBreakdown(
                rideDetails = null,
                fareBreakdown = null,
                onBackClick = { },
                content = { "Dummy" },
            )
        } as @Composable () -> Unit
}
