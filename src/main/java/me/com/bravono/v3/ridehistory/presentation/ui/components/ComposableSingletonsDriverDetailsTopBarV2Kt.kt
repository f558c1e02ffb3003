/*
 * Holds one shared composable lambda that draws DriverDetailsTopBarV2 on the theme's extended
 * background colour. The object creates it once, so every caller reuses the same instance.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.LocalExtendedColorsScheme

object ComposableSingletonsDriverDetailsTopBarV2Kt {
    val topBarV2Lambda: @Composable () -> Unit =
        composableLambdaInstance(
            -1441321521,
            false,
        ) @Composable {
            // The colour comes from LocalExtendedColorsScheme at composition time, so it follows
            // whichever scheme the caller's tree provides.
            DriverDetailsTopBarV2(
                modifier =
                    Modifier.background(
                        color = LocalExtendedColorsScheme.current.backgroundColor,
                    ),
            )
        } as @Composable () -> Unit
}
