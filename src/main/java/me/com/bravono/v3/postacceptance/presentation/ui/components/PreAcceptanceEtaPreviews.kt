/*
 * Renders pre-acceptance ETA components with fixed sample data, each held as a composable lambda
 * value. The header sample passes preAcceptanceTextual a FirstState with no-op handlers for both
 * buttons. The bars sample passes preAcceptanceProgressBars four load states. The animated sample
 * keeps a SecondState in remembered mutable state and hands its value to preAcceptanceEta with
 * buttons disabled. No state is shared between the samples.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import me.com.bravono.v3.postacceptance.data.models.AnimatedText
import me.com.bravono.v3.postacceptance.data.models.RideHeaderState
import me.com.synetra.components.LoadState
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/** Sample content for previewing the pre-acceptance ETA components. */
object PreAcceptanceEtaPreviews {
    /**
     * Both button callbacks are empty, so tapping does nothing in this sample.
     */
    val headerLambda: @Composable (() -> Unit) = {
        preAcceptanceTextual(
            modifier = Modifier.background(LocalColorScheme.current.background),
            state = RideHeaderState.FirstState(
                headingText = "Preview Headline",
                subHeadingText = "Preview Subheading"
            ),
            onSecondaryButton = {},
            onPrimaryButton = {}
        )
    }

    /**
     * The states match the post-acceptance bars sample: completed, in progress, idle and idle.
     */
    val buttonsLambda: @Composable (() -> Unit) = {
        preAcceptanceProgressBars(
            statesList = listOf(
                LoadState.Completed.INSTANCE,
                LoadState.InProgress.INSTANCE,
                LoadState.Idle.INSTANCE,
                LoadState.Idle.INSTANCE
            ),
            modifier = Modifier,
        )
    }

    /**
     * buttonEnabled is false here, and both click callbacks are empty.
     */
    val animatedLambda: @Composable (() -> Unit) = {
        val state = remember {
            // The type argument widens the holder to RideHeaderState so that other states can be
            // assigned to it. The two AnimatedText entries pass the same third argument, and
            // loopCount and consumedCount both start at zero.
            mutableStateOf<RideHeaderState>(
                RideHeaderState.SecondState(
                    headingText = "Preview sample headline",
                    subHeadingText = "Preview sample sub heading",
                    listAnimatedText = listOf(
                        AnimatedText("Animated Heading 1", "Animated Sub Heading 1", 2000L),
                        AnimatedText("Animated Heading 2", "Animated Sub Heading 2", 2000L)
                    ),
                    loopCount = 0,
                    consumedCount = 0
                )
            )
        }
        preAcceptanceEta(
            modifier = Modifier
                .background(LocalColorScheme.current.background)
                .padding(horizontal = DimensionTokens.horizontalPadding),
            state = state.value,
            buttonEnabled = false,
            onSecondaryButton = {},
            onPrimaryButton = {}
        )
    }
}
