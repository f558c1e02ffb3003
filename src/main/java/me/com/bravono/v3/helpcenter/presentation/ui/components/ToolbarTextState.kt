package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

/**
 * State holder for toolbar text with indicator support
 */
data class ToolbarTextState(
    val toolbarText: AnnotatedString? = null,
    val textAlign: TextAlign? = TextAlign.Center,
    val messageStatus: MessageStatus? = null,
    val statusText: AnnotatedString? = null,
    val shouldShowIndicator: Boolean = false
)
