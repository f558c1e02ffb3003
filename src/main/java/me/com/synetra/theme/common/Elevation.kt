package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Elevations of cards.
 */
object Elevation {
    val card: Dp = 4.dp
    val small: Dp = 2.dp
}
