/*
 * Optional trailing icon id and two styled title/subtitle pairs for a message row; all default to
 * null.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.ui.text.AnnotatedString

data class MessageListingState(
    val trailingIcon: Int? = null,
    val firstTextTitle: AnnotatedString? = null,
    val firstTextSubtitle: AnnotatedString? = null,
    val secondTextTitle: AnnotatedString? = null,
    val secondTextSubtitle: AnnotatedString? = null
)
