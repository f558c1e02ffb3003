/*
 * Renders post-acceptance ETA components with fixed sample data, each held as a composable lambda
 * value. The header sample passes etaTextual an InitialLoading state with loading turned off. The
 * bars sample passes linearProgressBars a fixed list of load states. The animated sample keeps a
 * RideStarted state in remembered mutable state and hands its current value to postAcceptanceEta.
 * The lambdas share no state, and they can be called in any order.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import me.com.bravono.v3.postacceptance.data.models.AcceptanceState
import me.com.synetra.components.LoadState
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/** Sample content for previewing the post-acceptance ETA components. */
object PostAcceptanceEtaPreviews {
    /**
     * The background color is read from the composition local when the lambda runs, so the theme
     * around the call decides it.
     */
    val headerLambda: @Composable (() -> Unit) = {
        etaTextual(
            modifier = Modifier.background(LocalColorScheme.current.background),
            acceptanceState = AcceptanceState.InitialLoading(
                headingText = "Preview Headline",
                subHeadingText = "Preview Subheading",
                isLoading = false
            )
        )
    }

    /**
     * The list holds four states in this order: completed, in progress, idle and idle.
     */
    val buttonsLambda: @Composable (() -> Unit) = {
        linearProgressBars(
            statesList = listOf(
                LoadState.Completed.INSTANCE,
                LoadState.InProgress.INSTANCE,
                LoadState.Idle.INSTANCE,
                LoadState.Idle.INSTANCE
            ),
            modifier = Modifier
        )
    }

    /**
     * The modifier adds the background first and then the horizontal padding token.
     */
    val animatedLambda: @Composable (() -> Unit) = {
        val state = remember {
            // The explicit type argument widens the holder to AcceptanceState, so any subtype
            // could be assigned later; remember keeps the same holder across recompositions.
            mutableStateOf<AcceptanceState>(
                AcceptanceState.RideStarted(
                    headingText = "Preview sample headline",
                    subHeadingText = "Preview sample sub heading",
                    arrivalText = "Arrive by",
                    timeText = "19:23pm"
                )
            )
        }
        postAcceptanceEta(
            modifier = Modifier
                .background(LocalColorScheme.current.background)
                .padding(horizontal = DimensionTokens.horizontalPadding),
            acceptanceState = state.value
        )
    }
}
