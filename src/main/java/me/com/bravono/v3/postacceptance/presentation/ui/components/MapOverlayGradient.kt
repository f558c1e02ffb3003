/*
 * Draws a full-width strip whose height is 15% of the screen height. It is filled with a
 * top-to-bottom gradient between two colors from the extended color scheme. A preview renders it
 * inside the passenger theme.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun MapOverlayGradient(
    modifier: Modifier = Modifier,
) {
    // Screen height is read in dp from the current configuration. For example, an 800 dp screen
    // gives 800 × 0.15 = 120 dp.
    val screenHeight = LocalConfiguration.current.screenHeightDp

    Box(
        modifier = modifier
            .height((screenHeight * 0.15).dp) // 15% of screen height
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        LocalColorScheme.current.gradientStart, // background start color
                        LocalColorScheme.current.gradientEnd    // background end color
                    )
                )
            )
    )
}

@Preview
@Composable
private fun PreviewMapOverlayGradient() {
    // Wraps the preview in the app theme so the gradient colors are read inside it.
    AppTheme {
        MapOverlayGradient()
    }
}
