package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

/**
 * Remember toolbar text state, recreated when any of its parameters change
 */
@Composable
fun rememberToolbarTextState(
    toolbarText: AnnotatedString? = null,
    textAlign: TextAlign? = TextAlign.Center,
    messageStatus: MessageStatus? = null,
    statusText: AnnotatedString? = null,
    shouldShowIndicator: Boolean = false
): ToolbarTextState {
    // Every parameter is a key, so changing any of them recreates the state.
    return remember(toolbarText, textAlign, messageStatus, statusText, shouldShowIndicator) {
        ToolbarTextState(
            toolbarText = toolbarText,
            textAlign = textAlign,
            messageStatus = messageStatus,
            statusText = statusText,
            shouldShowIndicator = shouldShowIndicator
        )
    }
}
