/*
 * Draws a Material 3 circular progress indicator that uses the shared stroke width from
 * ProgressDimens unless the caller passes another.
 */
package me.com.synetra.components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import me.com.synetra.theme.common.ProgressDimens

@Composable
fun CircularProgressBar(
    modifier: Modifier = Modifier,
    strokeWidth: Dp = ProgressDimens.strokeWidth,
) {
    // No progress value is passed, so the indicator spins indefinitely instead of showing a
    // fraction done.
    CircularProgressIndicator(
        modifier = modifier,
        strokeWidth = strokeWidth,
    )
}
