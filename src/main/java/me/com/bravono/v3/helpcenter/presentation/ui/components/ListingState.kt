package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.c_2

/**
 * Every field defaults to null, so ListingState() is valid. Unlike ListingData, it carries no ride
 * item or divider flag.
 */
data class ListingState (
    val trailingIcon : Painter? = null,
    val firstTextTitle : c_2? = null,
    val firstTextSubtitle : c_2? = null,
    val secondTextTitle : c_2? = null,
    val secondTextSubtitle : c_2? = null,
    val rebookText : String? = null,
    val secondTextIcon : Painter? = null,
    val leadingIcon : Painter? = null
)
