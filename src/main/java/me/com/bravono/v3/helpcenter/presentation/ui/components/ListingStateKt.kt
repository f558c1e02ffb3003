/*
 * Produces a ListingState from optional icons and texts and keeps it across recompositions. A new
 * instance is created only when one of the eight arguments changes.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString

@Composable
fun rememberListingState(
    trailingIcon: Painter? = null,
    firstTextTitle: AnnotatedString? = null,
    firstTextSubtitle: AnnotatedString? = null,
    secondTextTitle: AnnotatedString? = null,
    secondTextSubtitle: AnnotatedString? = null,
    rebookText: String = "",
    secondTextIcon: Painter? = null,
    leadingIcon: Painter? = null
) = remember(
    trailingIcon,
    firstTextTitle,
    firstTextSubtitle,
    secondTextTitle,
    secondTextSubtitle,
    rebookText,
    secondTextIcon,
    leadingIcon
) {
    // Arguments are passed by position, so their order must match ListingState's constructor.
    // Swapping two arguments of the same type would still compile.
    ListingState(
        trailingIcon,
        firstTextTitle,
        firstTextSubtitle,
        secondTextTitle,
        secondTextSubtitle,
        rebookText,
        secondTextIcon,
        leadingIcon
    )
}
