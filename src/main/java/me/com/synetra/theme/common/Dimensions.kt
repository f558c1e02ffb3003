package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Common dimensions of small components.
 */
object Dimensions {
    val contentPadding: Dp = 16.dp
    val contentSpacing: Dp = 16.dp
    val cornerRadius: Dp = 8.dp
    val extraSmall: Dp = 4.dp
    val headerIconOffset: Dp = 8.dp
    val iconSize: Dp = 24.dp
    val medium: Dp = 16.dp
    val paddingMedium: Dp = 16.dp
    val paddingSmall: Dp = 8.dp
}
