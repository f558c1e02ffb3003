package me.com.synetra.theme.common

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import me.com.bravono.R

/**
 * The icons and the two text styles of the support and balance sheets.
 */
object TypeScaleIndices {
    @DrawableRes val arrowIconRes: Int = R.drawable.ic_arrow_right
    @DrawableRes val backIconRes: Int = R.drawable.ic_arrow_back
    @DrawableRes val icon: Int = R.drawable.ic_warning
    @DrawableRes val inboxEmptyIcon: Int = R.drawable.ic_inbox_empty_1
    @DrawableRes val logoRes: Int = R.drawable.ic_default_full_logo

    fun defaultStyle(): TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)

    fun titleStyle(): TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp)
}
