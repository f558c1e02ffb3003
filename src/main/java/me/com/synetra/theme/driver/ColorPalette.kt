package me.com.synetra.theme.driver

import androidx.compose.ui.graphics.Color

/**
 * Named colours of the driver palette.
 */
object ColorPalette {
    val DarkJungleGreen: Color = Color(0xFF1A2421)
}
