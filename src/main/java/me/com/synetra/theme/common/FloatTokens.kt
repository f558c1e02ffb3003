package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Plain float values used by animations and drawing.
 */
object FloatTokens {
    val origin: Float = 0f
}
