/*
 * Builds a MessageListingState from an optional trailing icon and two title/subtitle pairs, all
 * null by default, and keeps the same instance across recompositions until one of the five
 * arguments changes.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString

@Composable
fun rememberMessageListingState(
    trailingIcon: Int? = null,
    firstTextTitle: AnnotatedString? = null,
    firstTextSubtitle: AnnotatedString? = null,
    secondTextTitle: AnnotatedString? = null,
    secondTextSubtitle: AnnotatedString? = null
) = remember(
    trailingIcon,
    firstTextTitle,
    firstTextSubtitle,
    secondTextTitle,
    secondTextSubtitle
) {
    MessageListingState(
        trailingIcon,
        firstTextTitle,
        firstTextSubtitle,
        secondTextTitle,
        secondTextSubtitle
    )
}
