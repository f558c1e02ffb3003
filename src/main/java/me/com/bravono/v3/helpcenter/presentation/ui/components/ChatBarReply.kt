/*
 * Renders a reply chat bar with a placeholder and a listing state remembered across
 * recompositions.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import me.com.synetra.theme.common.TypeScaleIndices
import ui.components2.rememberListingState

internal object ChatBarReply {
    @Composable
    fun content() {
        // The text and the label share the type scale's default style, while the label,
        // supporting, error, prefix and suffix texts are all left null.
        val contentTypeScaleIndices = TypeScaleIndices
        ChatBarWithTrailingLeadingIcon(
            placeholder = "Reply back",
            state =
                rememberListingState(
                    textStyle = contentTypeScaleIndices.defaultStyle(),
                    labelText = null,
                    supportingText = null,
                    errorText = null,
                    prefix = null,
                    suffix = null,
                    labelStyle = contentTypeScaleIndices.defaultStyle(),
                ),
        )
    }
}
