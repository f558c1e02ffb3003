package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimensions that screens read under this name.
 */
object ComponentDimens {
    val packageCardHeight: Dp = 120.dp
    val packageIconHeight: Dp = 24.dp
    val packageIconWidth: Dp = 24.dp
}
