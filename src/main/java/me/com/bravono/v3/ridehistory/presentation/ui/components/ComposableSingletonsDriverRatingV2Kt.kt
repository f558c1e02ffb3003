/*
 * Keeps one shared composable lambda that shows DriverRatingV2 with a fixed rating. The object
 * builds it once for all callers.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.AnnotatedString

object ComposableSingletonsDriverRatingV2Kt {
    val ratingV2Lambda: @Composable () -> Unit =
        composableLambdaInstance(
            -1990478377,
            false,
        ) @Composable {
            DriverRatingV2(
                rating =
                    AnnotatedString
                        .Builder()
                        .run {
                            append("4.90")
                            toAnnotatedString()
                        },
            )
        } as @Composable () -> Unit
}
