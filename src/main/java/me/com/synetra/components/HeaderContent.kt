package me.com.synetra.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

import app.payment.ComponentIndices

/**
 * Only the cross icon has a non-null default; every other header part stays null unless passed.
 */
fun createHeaderContent(
    alignment: HeaderContentAlignment = HeaderContentAlignment.Start,
    crossIcon: Int? = ComponentIndices.crossIcon,
    bottomSheetIcon: Int? = null,
    bottomSheetIconBackgroundColor: Color? = null,
    heading: String? = null,
    description: String? = null,
    annotatedDescription: AnnotatedString? = null
): BottomSheetState {
    // bottomSheetIcon is stored in the field named BottomSheetIcon.
    return BottomSheetState(
        headerAlignment = alignment,
        crossIcon = crossIcon,
        BottomSheetIcon = bottomSheetIcon,
        bottomSheetIconBackgroundColor = bottomSheetIconBackgroundColor,
        heading = heading,
        description = description,
        annotatedDescription = annotatedDescription
    )
}
