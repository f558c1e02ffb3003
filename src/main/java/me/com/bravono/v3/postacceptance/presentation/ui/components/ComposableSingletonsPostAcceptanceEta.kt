/*
 * Supplies three composable lambdas that draw parts of the post-acceptance ETA from fixed data:
 * the textual headline block, a row of linear progress bars and the full ETA view. Each lambda
 * builds its own state inline. Beyond the theme local LocalExtendedColors and SpacingTokens, none
 * of them reads any outside input.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceEtaState
import me.com.synetra.components.LoadState
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.SpacingTokens

internal object ComposableSingletonsPostAcceptanceEta {
    val lambda1: @Composable () -> Unit = {
        renderTextual(
            state =
                PostAcceptanceEtaState.EtaHeadline(
                    headline = "Preview Headline",
                    subHeading = "Preview Subheading",
                    isLoading = false,
                ),
            modifier = Modifier.background(LocalExtendedColors.current.background),
        )
    }
    /**
     * The list order is the order passed to linearProgressBars: one completed, one in progress,
     * then two idle entries. Reordering the list changes which position shows which status.
     */
    val lambda2: @Composable () -> Unit = {
        val statuses =
            listOf(
                LoadState.Completed.INSTANCE,
                LoadState.InProgress.INSTANCE,
                LoadState.Idle.INSTANCE,
                LoadState.Idle.INSTANCE,
            )
        linearProgressBars(
            statuses = statuses,
            modifier = Modifier,
        )
    }
    val lambda3: @Composable () -> Unit =
        {
            val etaState =
                remember {
                    // remember keeps the same MutableState across recompositions, so the
                    // EtaDetails value is built once when the lambda enters composition and is
                    // reused afterwards.
                    mutableStateOf(
                        PostAcceptanceEtaState.EtaDetails(
                            headline = "Preview sample headline",
                            subHeading = "Preview sample sub heading",
                            label = "Arrive by",
                            etaTime = "19:23pm",
                        ),
                    )
                }
            val paddedModifier =
                Modifier
                    .background(LocalExtendedColors.current.background)
                    .padding(horizontal = SpacingTokens.horizontal())

            renderPostAcceptanceEta(
                modifier = paddedModifier,
                state = readEtaState(etaState),
            )
        }

    /**
     * Returns the current value typed as the PostAcceptanceEtaState supertype that
     * renderPostAcceptanceEta accepts. Because .value is read during composition, the caller is
     * subscribed and recomposes if the state is later replaced.
     */
    private fun readEtaState(etaState: MutableState<PostAcceptanceEtaState.EtaDetails>): PostAcceptanceEtaState = etaState.value
}
