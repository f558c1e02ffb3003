package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Corner radii of cards and banners.
 */
object CornerRadii {
    val banner: Dp = 8.dp
    val medium: Dp = 8.dp
}
