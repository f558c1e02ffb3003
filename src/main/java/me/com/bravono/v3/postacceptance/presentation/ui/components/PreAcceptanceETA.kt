/*
 * Renders the pre-acceptance ride header: a heading and subheading above a row of progress bars.
 * PreAcceptanceETA draws nothing for a null state. Otherwise it stacks PreAcceptanceTextual over
 * ETALinearProgressBars. For a SecondState, PreAcceptanceTextual runs a one-shot coroutine that
 * steps through timed heading pairs and then alternates between two of the last entries. It
 * reports each loop round through onAction and each qualifying heading through logEvent, and
 * SlideUpText animates every text change. Other states show their texts without animation.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import me.com.bravono.v3.postacceptance.data.models.RideHeaderState
import me.com.synetra.components.LinearProgressBar
import me.com.synetra.components.LoadState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens

@Composable
fun PreAcceptanceETA(
    modifier: Modifier = Modifier,
    state: RideHeaderState?,
    isProgressAnimated: Boolean = false,
    onAction: (Int) -> Unit,
    logEvent: (String) -> Unit = {},
) {
    if(state != null) {
        Column(
            modifier = modifier
        ) {
            PreAcceptanceTextual(
                state = state,
                modifier = Modifier,
                onAction = onAction,
                logEvent = logEvent
            )
            Spacer(Modifier.height(DimensionTokens.itemSpacing()))
            ETALinearProgressBars(
                loadStates = state.linearProgressBarStateList,
                isAnimated = isProgressAnimated
            )
            Spacer(Modifier.height(DimensionTokens.bottomSpacing()))
        }
    }
}


@Composable
fun PreAcceptanceTextual(
    state: RideHeaderState,
    modifier: Modifier = Modifier,
    onAction: (Int) -> Unit,
    logEvent: (String) -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (state) {
            is RideHeaderState.SecondState -> {
                // These values are seeded from the state only on first composition. Neither
                // remember nor the effect is keyed, so a new state object at the same place
                // neither resets them nor restarts the sequence.
                var heading by remember { mutableStateOf(state.headingText) }
                var subHeading by remember { mutableStateOf(state.subHeadingText) }
                var counter by remember { mutableStateOf(state.consumedCount) }
                // innerCount starts even, so the first looped entry is the second-to-last one;
                // later rounds alternate with the third-to-last.
                var innerCount by remember { mutableStateOf(2) }
                LaunchedEffect(Unit) {
                    state.listAnimatedText?.let {
                        // When the consumed count already equals loopCount, only the first entry
                        // is shown and held for its time, and the sequence ends.
                        if (state.loopCount - counter == 0) {
                            heading = it.first().heading
                            subHeading = it.first().subHeading
                            delay(it.first().time * 1000)
                            return@LaunchedEffect
                        }
                        // Once rounds have been consumed (counter above zero), entries before the
                        // last three are skipped. Example with five entries, consumedCount 0 and
                        // loopCount 2: entries 0, 1 and 2 show in turn. The loop then shows entry
                        // 3 with onAction(1) and entry 2 with onAction(2). Entry 3 is then only
                        // logged, and entry 4 shows last.
                        it.forEachIndexed { index, animatedText ->
                            if (counter <= 0 || index >= it.size - 3) {
                                // Every qualifying entry is logged, including the second-to-last
                                // one, which this pass never shows; it appears only inside the
                                // loop.
                                logEvent(animatedText.heading)
                                if (index != it.size - 2) {
                                    heading = animatedText.heading
                                    subHeading = animatedText.subHeading
                                    // delay takes milliseconds, so each entry's time is counted in
                                    // seconds.
                                    delay(animatedText.time * 1000)
                                    // After the third-to-last item, alternate the last two items until the loop count is reached
                                    if (index == it.size - 3) {
                                        // Each round raises counter and reports it through
                                        // onAction before the text changes. The loop runs zero
                                        // times when counter already reaches loopCount.
                                        while (counter < state.loopCount) {
                                            counter += 1
                                            onAction(counter)
                                            val data = if (innerCount % 2 == 0) it[it.size - 2] else it[it.size - 3]
                                            heading = data.heading
                                            subHeading = data.subHeading
                                            delay(1000 * data.time)
                                            innerCount += 1
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // weight(1f) gives the texts the row's free width, and the negative spacing pulls
                // the subheading up by textOverlap.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(-DimensionTokens.textOverlap())
                )
                {
                    SlideUpText(
                        state = heading,
                        style = MaterialTheme.typography.titleMedium
                    )
                    SlideUpText(
                        state = subHeading,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            else -> {
                // Non-SecondState headers show their texts as given, each cut to one line with an
                // ellipsis.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(-DimensionTokens.textOverlap())
                )
                {
                    Text(
                        text = state.headingText,
                        modifier = Modifier,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = state.subHeadingText,
                        modifier = Modifier,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Draws one bar per LoadState, each given equal width by weight(1f) and separated by itemSpacing;
 * an empty list leaves an empty padded row.
 */
@Composable
private fun ETALinearProgressBars(
    loadStates: List<LoadState>,
    isAnimated: Boolean = false,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(horizontal = DimensionTokens.horizontalPadding()),
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.itemSpacing())
    ) {
        loadStates.forEach {
            LinearProgressBar(
                modifier = Modifier.weight(1f),
                progressBarState = it
            )
        }
    }
}

/**
 * AnimatedContent transitions only when the string changes. The new text slides in from one full
 * height below while the old one slides out upward, and both stay on one ellipsized line.
 */
@Composable
fun SlideUpText(
    state: String,
    style: TextStyle
) {
    AnimatedContent(
        targetState = state,
        transitionSpec = {
            slideInVertically(
                initialOffsetY = { height -> height },
            ) togetherWith slideOutVertically(
                targetOffsetY = { height -> -height }
            )
        },
        label = "slideUp animation"
    ) { targetState ->
        Text(
            text = targetState,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style
        )
    }
}

/**
 * Previews wrap the composables in the passenger theme with sample data from
 * PreAcceptanceETAPreviews, using no-op callbacks.
 */
@Preview(showBackground = true)
@Composable
fun PreviewPreAcceptanceETA() {
    AppTheme {
        PreAcceptanceETA(state = PreAcceptanceETAPreviews.animatedData, onAction = {})

    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewPreAcceptanceTextual() {
    AppTheme {
        PreAcceptanceTextual(
            state = PreAcceptanceETAPreviews.headerStateSecondState,
            onAction = {},
            logEvent = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewETALinearProgressBars() {
    AppTheme {
        ETALinearProgressBars(loadStates = PreAcceptanceETAPreviews.loadStates)
    }
}
