package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimensions that screens read under this name.
 */
object AppSizes {
    val backButtonSize: Dp = 48.dp
    val buttonSpacing: Dp = 16.dp
    val iconSize: Dp = 24.dp
    val minimum: Dp = 16.dp
    fun minimum(): Dp = minimum
}
