/*
 * Draws a full-width horizontal row with an optional date-time label and optional thin
 * outline-coloured bars before and after it, forming a divider with a caption. Each bar takes an
 * equal share of the width the label leaves free, so the flags decide where the label sits.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.common.textStyleTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as ZalneviaTheme

@Composable
fun ZalneviaDateTimeBar(
    modifier: Modifier = Modifier,
    dateTime:String? = null,
    shouldShowStartBar:Boolean = false,
    shouldShowEndBar:Boolean = false,
){
    // The centred arrangement only places the label when neither bar is shown; a weighted bar
    // otherwise takes all the free space.
    Row (
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {

        if (shouldShowStartBar) {
            // With weight 1f, this bar shares leftover width equally with the end bar, so showing
            // both centres the label, and showing only this one pushes the label to the end.
            Spacer(
                modifier = modifier
                    .weight(1f)
                    .height(SizeTokens.xxs)
                    .background(LocalExtendedColorsScheme.current.outline)
            )
        }

        // A null dateTime omits the label entirely, so two shown bars meet as one continuous line.
        dateTime?.let {
            ZalneviaText(
                modifier = modifier
                    .padding(
                        start = SpacingTokens.s,
                        end = SpacingTokens.s,
                        bottom = SpacingTokens.xxs
                    ),
                text = it,
                style = textStyleTokens.label_small.copy(
                    color = LocalExtendedColorsScheme.current.onSurface
                ),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }

        if (shouldShowEndBar) {
            // Shown alone, this bar fills all remaining width and leaves the label at the start.
            Spacer(
                modifier = modifier
                    .weight(1f)
                    .height(SizeTokens.xxs)
                    .background(LocalExtendedColorsScheme.current.outline)
            )
        }
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFF000000,
    widthDp = 270
)
@Composable
private fun ZalneviaDateTimeBarPreview() = ZalneviaTheme {
    // Shows the start-aligned case: only the end bar is shown, so the label sits at the left.
    ZalneviaDateTimeBar(
        dateTime = "1 Oct 2025 08:43:58",
        shouldShowEndBar = true
    )
}
