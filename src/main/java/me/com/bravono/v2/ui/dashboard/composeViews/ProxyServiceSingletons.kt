/*
 * Holds two mutable composable lambdas, each drawing a full-width shimmer placeholder through
 * ShimmerWithText.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.components.ShimmerWithText

internal object ProxyServiceSingletons {
    var lambda1: @Composable () -> Unit =
        {
            ShimmerWithText(Modifier.fillMaxWidth())
        }

    /**
     * Same content as lambda1. Because both are vars, code in this module can reassign either one
     * at runtime.
     */
    var lambda2: @Composable () -> Unit =
        {
            ShimmerWithText(Modifier.fillMaxWidth())
        }
}
