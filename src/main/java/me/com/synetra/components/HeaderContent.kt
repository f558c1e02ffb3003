/*
 * Packs the header options of a bottom sheet into a BottomSheetState, passing each argument
 * through unchanged under the same name.
 */
package me.com.synetra.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

import me.com.synetra.theme.common.ComponentIndices

/**
 * Only the cross icon has a non-null default; passing null for it explicitly drops that default,
 * and every other field stays null unless given.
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
    return BottomSheetState(
        alignment = alignment,
        crossIcon = crossIcon,
        bottomSheetIcon = bottomSheetIcon,
        bottomSheetIconBackgroundColor = bottomSheetIconBackgroundColor,
        heading = heading,
        description = description,
        annotatedDescription = annotatedDescription
    )
}
