package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

/**
 * Remember toolbar text state, recreated when the toolbar text, message status or status text change
 */
@Composable
fun rememberToolbarTextState(
    toolbarText: AnnotatedString? = null,
    textAlign: TextAlign? = TextAlign.Center,
    messageStatus: MessageStatus? = null,
    statusText: AnnotatedString? = null,
    shouldShowIndicator: Boolean = false
): ToolbarTextState {
    // textAlign and shouldShowIndicator are not keys, so changing only those returns the cached
    // state with the old values.
    return remember(toolbarText, messageStatus, statusText) {
        ToolbarTextState(
            toolbarText = toolbarText,
            textAlign = textAlign,
            messageStatus = messageStatus,
            statusText = statusText,
            shouldShowIndicator = shouldShowIndicator
        )
    }
}
