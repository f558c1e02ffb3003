/*
 * Provides one composable lambda that renders PickupDropOff with hard-coded pickup and drop-off
 * LocationFields. The modifier applies the themed background before the padding, so the background
 * also fills the padded area. Swapping the two calls would leave the padding unpainted. Spacing
 * comes from SpacingTokens and the color from LocalExtendedColors, so the lambda must run inside a
 * composition that provides that theme local.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.SpacingTokens

internal object ComposableSingletonsPickUpDropOff {
    val lambda1: @Composable () -> Unit =
        {
            PickupDropOff(
                modifier = Modifier
                    .background(LocalExtendedColors.current.background)
                    .padding(
                        horizontal = SpacingTokens.horizontal(),
                        vertical = SpacingTokens.vertical(),
                    ),
                pickup =
                    LocationField(
                        label = "Start Location",
                        address = "Sample Place, 123 Elm Street, Springfield, IL 62701",
                    ),
                dropOff =
                    LocationField(
                        label = "Your Destination",
                        address = "Al Sarw Street, 456 Oak Avenue, NY 10001",
                    ),
            )
        }
}
