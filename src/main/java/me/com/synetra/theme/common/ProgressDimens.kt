package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the progress indicators.
 */
object ProgressDimens {
    val strokeWidth: Dp = 2.dp
}
