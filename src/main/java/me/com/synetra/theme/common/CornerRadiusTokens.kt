package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Corner radii of input fields and large surfaces.
 */
object CornerRadiusTokens {
    val inputField: Dp = 8.dp
    fun inputField(): Dp = inputField
    val large: Dp = 16.dp
}
