/*
 * Holds reusable loading-shimmer lambdas: a plain shimmer, one with horizontal padding from the
 * spacing tokens, and a passenger-themed version of each. The themed lambdas take the unthemed
 * ones as their content, so a change to shimmer or paddedShimmer also changes its themed variant.
 */
package me.com.bravono.v2.ui.dashboard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.components.ZalneviaShimmer
import me.com.synetra.components.ZalneviaShimmer as ZalneviaShimmerWithModifier
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

/**
 * Extracted composable content lambdas from [OrderOptionsSheetHelperView].
 */
internal object OrderOptionsSheetHelperViewComposables {
    val shimmer: @Composable () -> Unit = {
        ZalneviaShimmer()
    }
    val themedShimmer: @Composable () -> Unit = {
        PassengerTheme(shimmer)
    }
    /**
     * ZalneviaShimmerWithModifier is the same ZalneviaShimmer under an import alias; this lambda
     * differs from shimmer only in passing a padding modifier.
     */
    val paddedShimmer: @Composable () -> Unit = {
        ZalneviaShimmerWithModifier(
            modifier = Modifier.padding(horizontal = SpacingTokens.horizontal)
        )
    }
    val themedPaddedShimmer: @Composable () -> Unit = {
        PassengerTheme(paddedShimmer)
    }
}
