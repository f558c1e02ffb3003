/*
 * Draws one line of text, cut to fit the width of the enclosing BoxWithConstraints, with its first
 * letter capitalized.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import me.com.bravono.utils.extensions.capitalizeFirst
import me.com.synetra.components.ZalneviaText

class TruncatedCarText(
    private val text: String,
    private val textStyle: TextStyle,
) {
    @Composable
    fun BoxWithConstraintsScope.content() {
        val density = LocalDensity.current
        val maxWidthPx = density.run { maxWidth.toPx() }

        // The truncation is recomputed only when the text or the width in pixels changes; a change
        // to textStyle or density alone reuses the cached result.
        val displayText = remember(text, maxWidthPx) {
            truncateTextToWidth(text, textStyle, maxWidthPx, density)
        }

        ZalneviaText(
            text = displayText.capitalizeFirst(),
            softWrap = false,
            maxLines = 1,
            style = textStyle
        )
    }
}
