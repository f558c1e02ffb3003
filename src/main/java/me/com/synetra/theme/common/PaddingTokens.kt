package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimensions that screens read under this name.
 */
object PaddingTokens {
    val end: Dp = 16.dp
    val skipStart: Dp = 16.dp
    val start: Dp = 16.dp
}
