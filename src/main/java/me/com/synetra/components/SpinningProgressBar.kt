/*
 * Draws a looping spinner on a fixed-size canvas. A ring of dark rounded dots forms the
 * background, and four highlight dots with rising opacity are drawn over it. An infinite float
 * animation picks which ring slot the highlight starts at on each frame, so the highlight group
 * steps around the ring.
 */
package me.com.synetra.components

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.rotate
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
fun SpinningProgressBar() {
    val infiniteTransition = rememberInfiniteTransition("Infinite Transition")
    // The value climbs linearly from 0 to 10 over 800 ms and then restarts, so its integer part
    // moves the highlight forward one slot about every 80 ms.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 10f,
        animationSpec = infiniteRepeatable(tween(800, easing = LinearEasing), RepeatMode.Restart),
        label = "Animate Float"
    )

    val darkGray = LocalColorScheme.current.darkGray
    val highlightColor = LocalColorScheme.current.highlight
    // Both loops derive a 36° spacing from this count, so changing it changes the ring's density.
    val totalDots = 10

    Box(
        modifier = Modifier.padding(vertical = DimensionTokens.paddingVertical),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            modifier = Modifier.size(ComponentDimensionTokens.spinnerSize)
        ) {
            val canvasWidth = size.width
            val canvasHeight = size.height

            // For a 40 px canvas, each dot is 12×5 px with a 2.5 px corner radius, which makes a
            // pill shape.
            val dotWidth = canvasWidth * 0.3f
            val dotHeight = canvasHeight / 8
            val borderRadius = dotWidth.coerceAtMost(dotHeight) / 2

            // Step 1: Draw each dot with the darkGray color
            val rotationStep = 360 / totalDots
            // The angles visited are 0, 36 … 360, and each one rotates the same right-edge,
            // vertically centred rect about the centre.
            for (i in 0..360 step rotationStep) {
                rotate(i.toFloat(), center) {
                    drawRoundRect(
                        color = darkGray,
                        topLeft = Offset((canvasWidth - dotWidth), (canvasHeight - dotHeight) / 2),
                        size = Size(dotWidth, dotHeight),
                        cornerRadius = CornerRadius(borderRadius, borderRadius)
                    )
                }
            }

            // Step 2: Draw dots with alpha based on angle
            val angleStep = 360f / totalDots
            val futureDots = 5
            // Only dotIndex 1 to 4 are drawn, so four highlighted dots cover consecutive slots.
            for (dotIndex in 1 until futureDots) {
                // At angle 3.7 the lit slots are 4 to 7, which gives rotations of 144°, 180°, 216°
                // and 252°.
                val lightIndex = (angle.toInt() + dotIndex)
                val rotationAngle = angleStep * lightIndex
                rotate(rotationAngle, center) {
                    // The alpha values come out as 0.3, 0.5, 0.7 and 0.9, so the highest-index dot
                    // is the brightest and leads the trail.
                    val fraction = (dotIndex * (1f / futureDots)) + 0.1f
                    val alpha = fraction.coerceIn(0f, 1f)
                    val currentColor = highlightColor.copy(alpha = alpha)
                    drawRoundRect(
                        color = currentColor,
                        topLeft = Offset((canvasWidth - dotWidth), (canvasHeight - dotHeight) / 2),
                        size = Size(dotWidth, dotHeight),
                        cornerRadius = CornerRadius(borderRadius, borderRadius)
                    )
                }
            }
        }
    }
}
