package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimensions that screens read under this name.
 */
object SyneTraDimen {
    val dashedLineHeight: Dp = 1.dp
    val iconSize: Dp = 24.dp
    val iconTextSpacing: Dp = 8.dp
}
