package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shadow and elevation offsets.
 */
object OffsetTokens {
    val cardElevation: Dp = 4.dp
    val elevation: Dp = 4.dp
    val elevationSmall: Dp = 2.dp
    val Offset10: Dp = 8.dp
    val primaryShadow: Dp = 4.dp
    val secondaryShadow: Dp = 4.dp
    val shadowElevation: Dp = 4.dp
    fun shadowElevation(): Dp = shadowElevation
}
