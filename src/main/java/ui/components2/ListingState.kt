package ui.components2

import androidx.compose.ui.text.AnnotatedString

/**
 * Every field is nullable, so any slot may be left empty.
 */
data class ListingState(
    val trailingIcon: Int?,
    val firstTextTitle: AnnotatedString?,
    val firstTextSubtitle: AnnotatedString?,
    val secondTextTitle: AnnotatedString?,
    val secondTextSubtitle: AnnotatedString?,
    val secondTextIcon: Int?,
    val leadingIcon: Int?,
)
