/*
 * Draws a horizontal progress bar as two rounded lines: a full-width track, and over it a line
 * whose length and opacity come from an infinite, reverse-repeating animation. A LaunchedEffect
 * picks the animation's start and end from progressBarState and the measured width. The width is
 * captured during layout, so a resize re-runs the effect and moves the targets.
 */
package me.com.synetra.components

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.FloatTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.StrokeWidths

@Composable
fun LinearProgressBar(
    modifier: Modifier = Modifier,
    progressBarState: LoadState = LoadState.Idle.INSTANCE,
    duration: Int = 1500,
    easing: Easing = LinearEasing,
    trackColor: Color = LocalColorScheme.current.progressBarTrack,
    color: Color = MaterialTheme.colorScheme.primary,
    indeterminate: Boolean = false
) {
    // Holds the measured pixel count wrapped in Dp; only its raw value is read, and it is used as
    // pixels. The token value applies until the first layout pass reports a size.
    var width by remember { mutableStateOf(ComponentDimensionTokens.progressBarInitialWidth) }

    var initialValue by remember { mutableStateOf(FloatTokens.origin) }
    // Seeded from the initial width; it follows a newer measured width when progressBarState
    // or the measured width changes and the effect below runs again.
    var targetValue by remember { mutableStateOf(width.value) }
    // Computed once on first composition, so a later change to indeterminate does not change it. A
    // 180° rotation makes the bar grow from the opposite end.
    val rotation by remember { mutableStateOf(if (indeterminate) 180f else 0f) }

    val transition = rememberInfiniteTransition(label = "transition")

    val scale by transition.animateFloat(
        initialValue = initialValue,
        targetValue = targetValue,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = duration, easing = easing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale"
    )

    // Share of the width covered by the bar, truncated to two decimals
    val progressFraction by remember {
        // Example: scale 100 and width 300 give 33.33, which truncates to 33 and then 0.33. The
        // result is used as the bar's alpha, so the bar fades in as it lengthens.
        derivedStateOf {
            (scale / width.value * 100).toInt() / 100f
        }
    }

    LaunchedEffect(progressBarState, width) {
        when (progressBarState) {
            // Start and end are equal, so the bar holds at full length with alpha 1.
            LoadState.Completed.INSTANCE -> {
                initialValue = width.value
                targetValue = width.value
            }
            // The bar sweeps from 0 to the full width and back, and each leg takes duration
            // milliseconds.
            LoadState.InProgress.INSTANCE -> {
                initialValue = FloatTokens.origin
                targetValue = width.value
            }
            // A zero length and zero alpha keep the bar invisible while the track stays drawn.
            LoadState.Idle.INSTANCE -> {
                initialValue = FloatTokens.origin
                targetValue = FloatTokens.origin
            }
        }
    }

    Box(
        modifier = modifier
            .rotate(rotation)
            .padding(
                vertical = DimensionTokens.progressBarPadding,
            )
            .onGloballyPositioned {
                // Writing here changes a LaunchedEffect key, so the targets follow the new width.
                width = Dp(it.size.width.toFloat())
            }
            .drawBehind {
                // The line runs along the top edge of the area inside the vertical padding, at the
                // same y as the foreground line.
                drawLine(
                    color = trackColor,
                    start = Offset(FloatTokens.origin, FloatTokens.origin),
                    end = Offset(width.value, FloatTokens.origin),
                    strokeWidth = StrokeWidths.progressBar.toPx(),
                    cap = StrokeCap.Round
                )
            }
            .drawWithContent {
                drawContent()
                // This is drawn after drawContent and after the track, so it paints on top of
                // both.
                drawLine(
                    color = color,
                    start = Offset(FloatTokens.origin, FloatTokens.origin),
                    end = Offset(scale, FloatTokens.origin),
                    strokeWidth = StrokeWidths.progressBar.toPx(),
                    cap = StrokeCap.Round,
                    alpha = progressFraction
                )
            }
    )
}
