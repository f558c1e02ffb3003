package ui.components2

import androidx.compose.ui.text.c_2

/**
 * Every field is nullable, so any slot may be left empty.
 */
data class ListingState(
    val trailingIcon: Int?,
    val firstTextTitle: c_2?,
    val firstTextSubtitle: c_2?,
    val secondTextTitle: c_2?,
    val secondTextSubtitle: c_2?,
    val secondTextIcon: Int?,
    val leadingIcon: Int?,
)
