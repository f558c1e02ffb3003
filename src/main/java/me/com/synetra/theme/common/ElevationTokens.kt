package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Elevations of cards, bubbles and raised surfaces.
 */
object ElevationTokens {
    val bubble: Dp = 4.dp
    val cardElevation: Dp = 4.dp
    val flat: Dp = 0.dp
    val InnerShadowElevation: Dp = 4.dp
    val medium: Dp = 4.dp
    @get:JvmName("getMediumUpper")
    val Medium: Dp = 4.dp
    val OuterShadowElevation: Dp = 4.dp
    val raised: Dp = 4.dp
    val searchBar: Dp = 4.dp
    val shadowElevation: Dp = 4.dp
    fun shadowElevation(): Dp = shadowElevation
    val small: Dp = 2.dp
    @get:JvmName("getSmallUpper")
    val Small: Dp = 2.dp
    val thumbnailElevation: Dp = 4.dp
}
