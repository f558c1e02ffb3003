package me.com.synetra.theme.common

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import me.com.bravono.R

/**
 * Tints of the profile and navigation icons, and the dropdown arrow they sit beside.
 */
object ColorResources {
    val navigationIconTint: Color = Color(0xFF1A1A1A)
    val profileFieldTint: Color = Color(0xFF5F6368)
    @DrawableRes val dropdownIcon: Int = R.drawable.ic_chevron_down

    fun iconTint(): Color = Color(0xFF1A1A1A)
}
