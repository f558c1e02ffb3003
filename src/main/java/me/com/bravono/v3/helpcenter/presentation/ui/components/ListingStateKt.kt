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
) = remember {
    // Remembered without keys, so later argument changes are ignored and the first values stay for
    // this call site.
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
