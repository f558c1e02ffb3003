package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Stroke widths for borders, dividers and progress bars.
 */
object StrokeWidths {
    val border: Dp = 1.dp
    val borderWidth: Dp = 1.dp
    val cardBorder: Dp = 1.dp
    val medium: Dp = 2.dp
    val progressBar: Dp = 1.dp
    val thin: Dp = 1.dp
    fun thin(): Dp = thin
}
