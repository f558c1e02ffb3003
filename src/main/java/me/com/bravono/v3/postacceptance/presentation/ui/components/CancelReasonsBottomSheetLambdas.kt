/*
 * Holds fixed composable lambdas that draw pieces of the cancel-reason UI with hard-coded sample
 * text and click handlers that do nothing. Each lambda is independent, and none shares state with
 * another, so any one can be invoked alone; the ones that paint a background read the current
 * extended color scheme at composition time.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.components.ShimmerWithAvatarAndText

/**
 * Shared composable lambdas used by the cancel reasons bottom sheet.
 */
object CancelReasonsBottomSheetLambdas {

    /**
     * The Int argument is discarded, so every item position shows the same full-width
     * avatar-and-text shimmer.
     */
    val spacerItemLambda: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        ShimmerWithAvatarAndText(modifier = Modifier.fillMaxWidth())
    }

    /**
     * Seven label pairs are given with the second one passed as the selection, and the labels
     * match those in the list and button lambdas below.
     */
    val reasonsSheetLambda: @Composable () -> Unit = {
        with(
            Reasons(
                headerText = "Any specific reason?",
                cancelReasons = listOf(
                    Pair("One", "One"),
                    Pair("Two", "Two"),
                    Pair("Three", "Three"),
                    Pair("Four", "Four"),
                    Pair("Five", "Five"),
                    Pair("Six", "Six"),
                    Pair("Seven", "Seven")
                ),
                selectedReason = Pair("Two", "Two"),
                primaryButtonText = "Submit",
                secondaryButtonText = "Keep ride"
            )
        ) {
            // Inside `with`, `this` is the Reasons built above, so the sheet gets those exact
            // values, loaded.
            CancelReasonBottomSheet(
                isLoading = false,
                state = this
            )
        }
    }

    /**
     * The list uses the same seven pairs as the sheet above, but its click handler is empty, so
     * tapping an item changes nothing on screen.
     */
    val reasonsListLambda: @Composable () -> Unit = {
        CancelReasonList(
            cancelReasons = listOf(
                Pair("One", "One"),
                Pair("Two", "Two"),
                Pair("Three", "Three"),
                Pair("Four", "Four"),
                Pair("Five", "Five"),
                Pair("Six", "Six"),
                Pair("Seven", "Seven")
            ),
            selectedOption = Pair("", ""),
            onClick = { },
            modifier = Modifier.background(LocalColorScheme.current.background())
        )
    }

    /**
     * Both callbacks are empty, so neither button reacts when tapped.
     */
    val submitButtonsLambda: @Composable () -> Unit = {
        TwoButtonCTA(
            primaryButtonText = "Submit",
            secondaryButtonText = "Keep ride",
            onPrimaryClick = { },
            onSecondaryClick = { }
        )
    }

    val rowLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(LocalColorScheme.current.background())
                .padding(horizontal = DimensionTokens.horizontalPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A child's own align modifier overrides the Column's Start alignment, so this header
            // sits at the end edge inside the padding.
            ReasonsHeader(
                modifier = Modifier.align(Alignment.End),
                title = "Any specific reason?"
            )
        }
    }
}
