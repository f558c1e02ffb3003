package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimensions that screens read under this name.
 */
object CornerRadius {
    val cardRadius: Dp = 8.dp
    val imageRadius: Dp = 8.dp
    val medium: Dp = 8.dp
}
