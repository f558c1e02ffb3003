/*
 * Draws a drag handle: a full-width strip filled with the extended background color and padded
 * vertically, with a small rounded bar centered at its top. The bar's width, height and corner
 * radius, and the strip's padding, all come from shared tokens, so changing the handle's look
 * means changing those tokens. A preview shows it inside the passenger theme.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as Theme

@Composable
fun DragHandle(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so anything it sets applies outside the
    // fill, background and padding added here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalExtendedColors.current.background)
            .padding(vertical = SpacingTokens.dragHandlePadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box has no content; its fixed size and rounded background alone draw the bar. Its
        // corner radius is taken from SpacingTokens, not SizeTokens.
        Box(
            modifier = Modifier
                .width(SizeTokens.dragHandleWidth)
                .height(SizeTokens.dragHandleHeight)
                .background(
                    color = LocalExtendedColors.current.dragHandle,
                    shape = RoundedCornerShape(SpacingTokens.dragHandleCornerRadius),
                ),
        )
    }
}

@Preview
@Composable
private fun PreviewDragHandle() {
    // The preview reads colors through LocalExtendedColors, so it is wrapped in the passenger
    // theme.
    Theme {
        DragHandle()
    }
}
