/*
 * Immutable listing row description, plus a composable that builds and caches one.
 * rememberListingState keys remember on all seven arguments, so it returns the same ListingState
 * across recompositions and builds a new one as soon as any argument changes; every argument
 * defaults to null.
 */
package ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString

data class ListingState(
    val trailingIcon: Int?,
    val firstTextTitle: AnnotatedString?,
    val firstTextSubtitle: AnnotatedString?,
    val secondTextTitle: AnnotatedString?,
    val secondTextSubtitle: AnnotatedString?,
    val secondTextIcon: Int?,
    val leadingIcon: Int?,
)

/**
 * Example: passing only leadingIcon = 3 leaves the other six fields null; changing it to 4 on a
 * later recomposition rebuilds the state.
 */
@Composable
fun rememberListingState(
    trailingIcon: Int? = null,
    firstTextTitle: AnnotatedString? = null,
    firstTextSubtitle: AnnotatedString? = null,
    secondTextTitle: AnnotatedString? = null,
    secondTextSubtitle: AnnotatedString? = null,
    secondTextIcon: Int? = null,
    leadingIcon: Int? = null,
): ListingState = remember(
    trailingIcon, firstTextTitle, firstTextSubtitle, secondTextTitle, secondTextSubtitle, secondTextIcon, leadingIcon
) {
    ListingState(
        trailingIcon = trailingIcon,
        firstTextTitle = firstTextTitle,
        firstTextSubtitle = firstTextSubtitle,
        secondTextTitle = secondTextTitle,
        secondTextSubtitle = secondTextSubtitle,
        secondTextIcon = secondTextIcon,
        leadingIcon = leadingIcon,
    )
}
