package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Corner radii of cards, badges and input fields.
 */
object CornerTokens {
    val badgeCornerRadius: Dp = 8.dp
    fun badgeCornerRadius(): Dp = badgeCornerRadius
    val cardCornerRadius: Dp = 8.dp
    fun cardCornerRadius(): Dp = cardCornerRadius
    val cardRadius: Dp = 8.dp
    val corner: Dp = 8.dp
    fun corner(): Dp = corner
    val inputField: Dp = 8.dp
    val Medium: Dp = 8.dp
}
