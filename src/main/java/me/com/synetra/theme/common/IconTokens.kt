package me.com.synetra.theme.common

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.com.bravono.R

/**
 * Icon sizes, the icon tint and the drawable ids of the common icons.
 */
object IconTokens {
    val iconSize: Dp = 24.dp
    val iconStroke: Dp = 1.dp
    val tint: Color = Color(0xFF1A1A1A)

    @DrawableRes val arrow: Int = R.drawable.ic_arrow_right
    @DrawableRes val arrowBack: Int = R.drawable.ic_arrow_back
    @DrawableRes val back: Int = R.drawable.ic_back
    @DrawableRes val CARD_BRAND: Int = R.drawable.ic_card
    @DrawableRes val CARD_PLACEHOLDER: Int = R.drawable.default_card
    @DrawableRes val cardIcon: Int = R.drawable.ic_card
    @DrawableRes val chevronRight: Int = R.drawable.ic_arrow_right
    @DrawableRes val closeIcon: Int = R.drawable.ic_close
    @DrawableRes val defaultIcon: Int = R.drawable.ic_placeholder
    @DrawableRes val dismissIcon: Int = R.drawable.ic_close
    @DrawableRes val leadingIcon: Int = R.drawable.ic_placeholder
    @DrawableRes val rebookIcon: Int = R.drawable.ic_rotate_arrows
    @DrawableRes val reverseIcon: Int = R.drawable.ic_rotate_arrows
    @DrawableRes val rightArrow: Int = R.drawable.ic_right_arrow
    @DrawableRes val trailingIcon: Int = R.drawable.ic_arrow_right
    @DrawableRes val zalneviaIcon: Int = R.drawable.icon

    @DrawableRes fun back(): Int = back
    @DrawableRes fun close(): Int = closeIcon
    @DrawableRes fun stepIcon(): Int = R.drawable.ic_dot
}
