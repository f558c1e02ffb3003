/*
 * Paints a horizontal two-color gradient in a given rounded shape behind caller content, with a
 * faint stepped shadow and an outline. The gradient direction follows the layout direction read
 * from composition, so colorStart and colorEnd keep the same logical edges in both left-to-right
 * and right-to-left layouts. Shadow, fill and border are chained onto the caller's modifier in
 * that order, so each layer paints over the one before it.
 */
package app.payment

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

@Composable
fun SubscriptionGradientBackground(
    modifier: Modifier = Modifier,
    shape: RoundedCornerShape,
    colorStart: Color = DefaultGradientColor,
    colorEnd: Color = DefaultGradientColor,
    borderWidth: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    val layoutDirection = LocalLayoutDirection.current
    
    val gradientColors = listOf(colorStart, colorEnd)
    
    // colorEnd sits at the layout's start edge and colorStart at its end edge in both directions
    val gradientBrush = if (layoutDirection == LayoutDirection.Rtl) {
        // A startX of 0 is the left edge, and an infinite endX stretches the gradient across the
        // full drawn width.
        Brush.horizontalGradient(gradientColors, startX = 0f, endX = Float.POSITIVE_INFINITY)
    } else {
        Brush.horizontalGradient(gradientColors.reversed(), startX = 0f, endX = Float.POSITIVE_INFINITY)
    }
    
    // drawBehind comes before background, so the offset shadow rects are painted under the
    // gradient fill. Only their lower 2 and 4 dp strips stay visible below it.
    Box(
        modifier = modifier
            .drawBehind {
                // Two translucent rects shifted downwards act as a shadow
                drawRect(
                    color = ShadowColor.copy(alpha = 0.06f),
                    topLeft = Offset(0f, 2.dp.toPx()),
                    size = size.copy(width = size.width, height = size.height),
                    alpha = 1f
                )
                drawRect(
                    color = ShadowColor.copy(alpha = 0.1f),
                    topLeft = Offset(0f, 4.dp.toPx()),
                    size = size.copy(width = size.width, height = size.height),
                    alpha = 1f
                )
            }
            .background(
                brush = gradientBrush,
                shape = shape
            )
            .border(
                width = borderWidth,
                color = BorderColor,
                shape = shape
            )
    ) {
        content()
    }
}
