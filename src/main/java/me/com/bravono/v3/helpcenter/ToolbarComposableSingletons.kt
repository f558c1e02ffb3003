/*
 * Builds sample content for the toolbar preview. A toolbar text state with an in-progress status
 * and a visible indicator is rendered through ToolbarWithTrailingLeadingIcon with both icons set.
 * The composable sits in a private nested object, so outside code reaches it only through the
 * public lambda.
 */
package me.com.bravono.v3.helpcenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign

import me.com.bravono.v3.helpcenter.presentation.ui.components.MessageStatus
import me.com.bravono.v3.helpcenter.presentation.ui.components.rememberToolbarTextState

import me.com.synetra.theme.common.ColorRoleIndices
import me.com.synetra.theme.common.ComponentIndices

object ToolbarComposableSingletons {
    private object ToolbarPreviewContent {
        @Composable
        fun Content() {
            val toolbarText = rememberToolbarTextState(
                toolbarText = buildAnnotatedString { append("Ticket: 182725") },
                textAlign = TextAlign.Start,
                messageStatus = MessageStatus.IN_PROGRESS,
                statusText = buildAnnotatedString { append("In Progress") },
                shouldShowIndicator = true,
            )
            // No title is passed, so the toolbar takes its toolbarText branch and shows this text
            // and status pill.
            ToolbarWithTrailingLeadingIcon(
                leadingIcon = ComponentIndices.leadingIcon(),
                toolbarText = toolbarText,
                trailingIcon = ColorRoleIndices.trailingIcon(),
            )
        }
    }

    /**
     * The preview function in ToolbarKt.kt invokes this lambda.
     */
    val toolbarPreviewLambda: @Composable () -> Unit =
        @Composable { ToolbarPreviewContent.Content() }
}
