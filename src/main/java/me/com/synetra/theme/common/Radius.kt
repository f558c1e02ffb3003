package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimensions that screens read under this name.
 */
object Radius {
    val buttonRadius: Dp = 8.dp
    val cardRadius: Dp = 8.dp
}
