/*
 * Draws a single-line caption in a full-width row, optionally flanked by divider lines that share
 * the leftover width; the preview shows a sample date under the passenger theme.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun ZalneviaDateTimeBar(
    modifier: Modifier = Modifier,
    text: String? = null,
    showStartSpacer: Boolean = false,
    showEndSpacer: Boolean = false
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showStartSpacer) {
            Spacer(
                modifier = modifier
                    .weight(1f)
                    .height(ComponentDimensionTokens.dividerThickness)
                    .background(LocalColorScheme.current.divider)
            )
        }

        // A null text draws no caption, leaving just the lines.
        text?.let {
            // Bottom padding enlarges the caption's box, so under vertical centering its glyphs
            // sit half of verticalSpacing above the lines; one line with ellipsis keeps the row
            // one line high.
            ZalneviaText(
                text = it,
                modifier = modifier.padding(
                    start = DimensionTokens.horizontalSpacing,
                    end = DimensionTokens.horizontalSpacing,
                    bottom = DimensionTokens.verticalSpacing
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.caption.copy(color = LocalColorScheme.current.secondaryText)
            )
        }

        if (showEndSpacer) {
            Spacer(
                modifier = modifier
                    .weight(1f)
                    .height(ComponentDimensionTokens.dividerThickness)
                    .background(LocalColorScheme.current.divider)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ZalneviaDateTimeBarPreview() {

    // The theme supplies the color scheme read through LocalColorScheme; the default flags draw no
    // lines.
    AppTheme {
        ZalneviaDateTimeBar(
            text = "Oct 1, 2011"
        )
    }
}
