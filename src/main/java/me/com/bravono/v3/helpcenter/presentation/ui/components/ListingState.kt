/*
 * Holds a list row's display values without a ride record: three icons, two styled title-subtitle
 * pairs and plain rebook text.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString

/**
 * Every field defaults to null.
 */
data class ListingState (
    val trailingIcon : Painter? = null,
    val firstTextTitle : AnnotatedString? = null,
    val firstTextSubtitle : AnnotatedString? = null,
    val secondTextTitle : AnnotatedString? = null,
    val secondTextSubtitle : AnnotatedString? = null,
    val rebookText : String? = null,
    val secondTextIcon : Painter? = null,
    val leadingIcon : Painter? = null
)
