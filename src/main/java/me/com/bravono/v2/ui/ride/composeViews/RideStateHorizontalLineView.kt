/*
 * Draws a thin horizontal row of step segments. It colours the first `filled` segments in full
 * primary colour and the rest faded. The segment at index 2 is a progress bar whose fill moves
 * toward the collected `progress` value. The move takes 4500 ms on a linear curve when `animated`
 * is true; otherwise it jumps at once. `total`, `filled` and `progress` are collected as Compose
 * state, so a new value in any of them recomposes the row.
 */
package me.com.bravono.v2.ui.ride.composeViews

import me.com.synetra.theme.common.AppColors
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * With no arguments this shows three segments, one filled, and a progress of zero with no
 * animation.
 */
@Composable
fun RideStateHorizontalLineView(
    total: StateFlow<Int> = MutableStateFlow(3),
    filled: StateFlow<Int> = MutableStateFlow(1),
    progress: StateFlow<Float> = MutableStateFlow(0f),
    animated: StateFlow<Boolean> = MutableStateFlow(false)) {
    val progressState = progress.collectAsState()
    val filledState = filled.collectAsState()
    val totalState = total.collectAsState()

    Row( modifier = Modifier.padding(top = 4.dp,bottom = 16.dp).fillMaxWidth(),horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.CenterVertically) {

        // Draws one segment per step. For example, with total 3 and filled 2, indices 0 and 1 get
        // full colour and index 2 gets 20% alpha. If total is below 3, no progress bar is drawn.
        repeat(totalState.value){ index ->
            val color = if (index < filledState.value)
                AppColors.primary else
                AppColors.primary.copy(alpha = 0.2f)

            // The third segment shows the live progress of the current step
            if (index == 2) {
                var currentProgress by remember { mutableStateOf(0f) }
                // A duration of 0 makes each new progress value show up in a single step.
                val isAnimated = if (animated.value) 4500 else 0

                // Each new target value starts a fresh animation from wherever the bar currently
                // stands.
                val indicatorProgressState by animateFloatAsState(
                    targetValue = progressState.value,
                    animationSpec = tween(durationMillis = isAnimated, easing = LinearEasing)
                )

                LinearProgressIndicator(
                    progress = indicatorProgressState,
                    modifier = Modifier.padding(4.dp).height(3.dp).weight(1f).clip(RoundedCornerShape(2.dp)).background(Color.Transparent) ,
                    color = color)

                LaunchedEffect(progressState.value) {
                    currentProgress = progressState.value}
            } else {
                Box(modifier = Modifier.padding(4.dp).clip(RoundedCornerShape(2.dp)).background(color).weight(1f).height(3.dp))
            }
        }
    }
}

@Composable
fun RideStateHorizontalLineViewPreview() {
    // With filled set to 2, both plain segments are full colour and the progress bar is faded.
    RideStateHorizontalLineView(filled = MutableStateFlow(2))
}
