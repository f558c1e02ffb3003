/*
 * Draws a colored, optionally blurred rounded-rectangle shadow behind a composable's content. The
 * modifier chains the extra modifier parameter with a drawBehind block that delegates to
 * drawShadow. drawShadow computes the rectangle from the node size, spread and offsets. It paints
 * with a framework Paint so that a blur mask filter can be applied.
 */
package me.com.bravono.v2.common.extensions

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal fun Modifier.coloredShadowView(
    color: Color = Color.Black,
    cornerRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    yOffset: Dp = 0.dp,
    xOffset: Dp = 0.dp,
    spread: Float = 0f,
    modifier: Modifier = Modifier
): Modifier = this.then(
    modifier.drawBehind {
        this.drawShadow(
            spread = spread,
            xOffset = xOffset,
            yOffset = yOffset,
            blurRadius = blurRadius,
            color = color,
            cornerRadius = cornerRadius,
        )
    }
)

private fun DrawScope.drawShadow(
    spread: Float,
    xOffset: Dp,
    yOffset: Dp,
    blurRadius: Dp,
    color: Color,
    cornerRadius: Dp
) {
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()
    // Spread is read as dp and negated so that positive values grow the rectangle. With spread 4
    // and no offset, left is -4dp in pixels and right is width plus 4dp.
    val spreadPixel = -spread.dp.toPx()

    val leftPixel = (0f) + spreadPixel + xOffset.toPx()
    val topPixel = (0f) + spreadPixel + yOffset.toPx()
    val rightPixel = (size.width) - spreadPixel + xOffset.toPx()
    val bottomPixel = (size.height) - spreadPixel + yOffset.toPx()



    // A zero blur sets no mask filter, giving a sharp-edged shape.
    if (blurRadius != 0.dp) {
        frameworkPaint.maskFilter =
            BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
    }

    frameworkPaint.color = color.toArgb()
    drawIntoCanvas { canvas ->
        canvas.drawRoundRect(
            left = leftPixel,
            top = topPixel,
            right = rightPixel,
            bottom = bottomPixel,
            radiusX = cornerRadius.toPx(),
            radiusY = cornerRadius.toPx(),
            paint
        )
    }
}
