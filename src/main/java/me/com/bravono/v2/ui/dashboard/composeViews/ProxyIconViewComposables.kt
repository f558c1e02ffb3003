/*
 * Holds a square shimmer lambda sized by SizeTokens.iconSize, which ProxyIconView wraps in the
 * passenger theme as its loading background.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.runtime.Composable
import me.com.synetra.components.ZalneviaShimmer as ZalneviaShimmerSized
import me.com.synetra.theme.common.SizeTokens

/**
 * Extracted composable content lambda from [ProxyIconView].
 */
internal object ProxyIconViewComposables {
    val shimmer: @Composable () -> Unit = {
        ZalneviaShimmerSized(height = SizeTokens.iconSize, width = SizeTokens.iconSize)
    }
}
