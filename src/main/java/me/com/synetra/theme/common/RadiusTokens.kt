package me.com.synetra.theme.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Corner radii for cards, input fields, badges and dialogs.
 */
object RadiusTokens {
    val badge: Dp = 8.dp
    val card: Dp = 8.dp
    val cardCornerRadius: Dp = 8.dp
    val cornerRadius: Dp = 8.dp
    fun cornerRadius(): Dp = cornerRadius
    val dialogCornerRadius: Dp = 8.dp
    @get:JvmName("getInputFieldUpper")
    val InputField: Dp = 8.dp
    val inputField: Dp = 8.dp
    fun inputField(): Dp = inputField
    val large: Dp = 16.dp
    val medium: Dp = 8.dp
    val small: Dp = 4.dp
}
