/*
 * Wraps content in a box painted with a two-color horizontal gradient clipped to the given rounded
 * shape, outlined by a border and backed by two translucent rectangles drawn below it. The color
 * order is picked from the current layout direction before the brush is built. The modifier chain
 * fixes the paint order: the drawBehind rectangles first, then the gradient, then the border, then
 * the content.
 */
package me.com.synetra.theme.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.ZalneviaColors as DesignColors

@Composable
fun SubscriptionGradientBackground(
    modifier: Modifier = Modifier,
    shape: RoundedCornerShape,
    startColor: Color = DesignColors.surface(),
    endColor: Color = DesignColors.surface(),
    borderSize: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    // Read during composition, so a change of layout direction recomposes this function and
    // rebuilds the list and the brush.
    val layoutDirection = LocalLayoutDirection.current
    val listColors = listOf(
        startColor,
        endColor
    )

    // Reverse colors in LTR
    val finalColors = if (layoutDirection == LayoutDirection.Rtl) {
        // horizontalGradient sweeps left to right, so in RTL startColor lands on the left, which
        // is the end edge in RTL.
        listColors
    } else {
        // In LTR, endColor sits at x = 0 and startColor at the right edge, so startColor ends up
        // on the trailing side in both directions.
        listColors.reversed()
    }

    // With no startX or endX, the gradient spans the full drawn width.
    val brush = Brush.horizontalGradient(colors = finalColors)

    // drawBehind paints before background, so each rectangle is hidden under the gradient except
    // the strip pushed past the bottom edge, 2 dp and 4 dp tall.
    Box(
        modifier = modifier
            .drawBehind {
                // Two translucent layers shifted down behind the background
                drawRect(
                    color = DesignColors.overlayColor().copy(alpha = 0.06f),
                    topLeft = Offset(x = 0f, y = 2.dp.toPx()),
                    size = size.copy(width = size.width, height = size.height),
                    alpha = 1f
                )

                // This deeper, more opaque layer (alpha 0.1 against 0.06) overlaps the first in
                // the 2 dp to 4 dp band, where their tints stack.
                drawRect(
                    color = DesignColors.overlayColor().copy(alpha = 0.1f),
                    topLeft = Offset(x = 0f, y = 4.dp.toPx()),
                    size = size.copy(width = size.width, height = size.height),
                    alpha = 1f
                )
            }
            .background(brush = brush, shape = shape)
            .border(width = borderSize, color = DesignColors.borderColor(), shape = shape)
    ) {
        // Content is laid out inside the box and drawn above the gradient and the border.
        content()
    }
}
