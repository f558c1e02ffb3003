package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimensions that screens read under this name.
 */
object AppDimensions {
    val extraSmall: Dp = 4.dp
    fun extraSmall(): Dp = extraSmall
    val large: Dp = 24.dp
    fun large(): Dp = large
    val medium: Dp = 16.dp
    fun medium(): Dp = medium
    val small: Dp = 8.dp
    fun small(): Dp = small
}
