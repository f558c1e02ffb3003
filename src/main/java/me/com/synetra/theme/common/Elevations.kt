package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Elevations of fields and cards.
 */
object Elevations {
    val fieldShadow: Dp = 4.dp
    val medium: Dp = 4.dp
    val small: Dp = 2.dp
}
