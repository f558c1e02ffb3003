package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimensions that screens read under this name.
 */
object ComponentSizes {
    val bannerCornerRadius: Dp = 8.dp
    val bannerHeight: Dp = 120.dp
    val iconMedium: Dp = 16.dp
}
