/*
 * Holds three composable lambdas, each built once through composableLambdaInstance with a fixed
 * key, that render parts of the pre-acceptance ETA screen with sample data. lambda2 draws
 * PreAcceptanceProgressBar from a fixed four-step list. lambda3 builds a sample
 * PreAcceptanceEtaState.Content once, keeps it in the composition and renders PreAcceptanceETA
 * from it. lambda1 wraps PreAcceptanceETALambda1. Each body skips itself when the composer reports
 * nothing changed, and wraps its work in trace events only while tracing is active.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import me.com.bravono.v3.postacceptance.data.models.AnimatedTextUiState
import me.com.bravono.v3.postacceptance.data.models.PreAcceptanceEtaState
import me.com.synetra.components.LoadState
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.SpacingTokens

object ComposableSingletonsPreAcceptanceETAKt {
    /**
     * The wrapped body is PreAcceptanceETALambda1, and the cast only narrows the returned lambda's
     * static type to a two-argument function.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1471761903, false, PreAcceptanceETALambda1) as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-601450506, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // traceEventStart and traceEventEnd sit behind the same isTraceInProgress check,
                // so starts and ends stay paired while tracing is on.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -601450506,
                        changed,
                        -1,
                        "me.com.bravono.v3.postacceptance.presentation.ui.components.ComposableSingletons\$PreAcceptanceETAKt.lambda-2.<anonymous> (PreAcceptanceETA.kt:178)"
                    )
                }
                // The step list is ordered completed, in progress, idle, idle, and the false flag,
                // Modifier and trailing integers are passed by position.
                PreAcceptanceProgressBar(
                    listOf(
                        LoadState.Completed.INSTANCE,
                        LoadState.InProgress.INSTANCE,
                        LoadState.Idle.INSTANCE,
                        LoadState.Idle.INSTANCE
                    ),
                    false,
                    Modifier,
                    composer,
                    392,
                    2
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1978751728, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1978751728,
                        changed,
                        -1,
                        "me.com.bravono.v3.postacceptance.presentation.ui.components.ComposableSingletons\$PreAcceptanceETAKt.lambda-3.<anonymous> (PreAcceptanceETA.kt:195)"
                    )
                }
                // Remembered preview state, created once per composition
                composer.startReplaceGroup(1882290835)
                var rememberedState = composer.rememberedValue()
                // Composer.Empty means nothing is stored in this slot yet, so the sample state is
                // built only then; later recompositions get the same MutableState back from
                // rememberedValue.
                if (rememberedState === Composer.Empty) {
                    // Two sample entries, each with a 2000 ms swap delay.
                    val animatedTextList = listOf(
                        AnimatedTextUiState(
                            headerText = "Animated Heading 1",
                            subHeaderText = "Animated Sub Heading 1",
                            swapDelayMilliSec = 2000L
                        ),
                        AnimatedTextUiState(
                            headerText = "Animated Heading 2",
                            subHeaderText = "Animated Sub Heading 2",
                            swapDelayMilliSec = 2000L
                        ),
                    )
                    rememberedState = mutableStateOf(
                        PreAcceptanceEtaState.Content(
                            titleText = "Preview sample headline",
                            subTitleText = "Preview sample sub heading",
                            animatedTextUiStateList = animatedTextList,
                            null,
                            0,
                            0
                        )
                    )
                    // Storing the state in the slot keeps it from being rebuilt on the next
                    // recomposition.
                    composer.updateRememberedValue(rememberedState)
                }
                // The slot holds the MutableState stored above, so this unchecked cast matches
                // what was written.
                val state = rememberedState as MutableState<PreAcceptanceEtaState.Content>
                // Closes the group opened by startReplaceGroup before PreAcceptanceETA is emitted,
                // and the two calls must stay paired.
                composer.endReplaceGroup()
                // The modifier paints the background color from the LocalExtendedColors
                // composition local and adds the shared horizontal padding, and both callbacks do
                // nothing.
                PreAcceptanceETA(
                    Modifier
                        .background(composer.consume(LocalExtendedColors).background)
                        .padding(horizontal = SpacingTokens.horizontalPadding),
                    readState(state),
                    false,
                    {},
                    {},
                    composer,
                    28032,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>

    /**
     * Each getter returns whatever its field holds at the time of the call, and because the fields
     * are vars that value can be replaced.
     */
    fun getLambda1(): Function2<Composer, Int, Unit> = lambda1

    fun getLambda2(): Function2<Composer, Int, Unit> = lambda2

    fun getLambda3(): Function2<Composer, Int, Unit> = lambda3

    /**
     * Reading value during composition records this composition as a reader of the state, so a
     * later change to the state triggers recomposition.
     */
    private fun readState(stateHolder: MutableState<PreAcceptanceEtaState.Content>): PreAcceptanceEtaState {
        return stateHolder.value
    }
}
