/*
 * Holds the display settings for a bottom sheet: header alignment, optional icons and background
 * colour, heading, and plain or styled description.
 */
package me.com.synetra.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

data class BottomSheetState(
    val alignment: HeaderContentAlignment,
    val crossIcon: Int?,
    val bottomSheetIcon: Int?,
    val bottomSheetIconBackgroundColor: Color?,
    val heading: String?,
    val description: String?,
    val annotatedDescription: AnnotatedString?,
)
