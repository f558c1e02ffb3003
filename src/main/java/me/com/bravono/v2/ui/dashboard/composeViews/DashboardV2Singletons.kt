/*
 * Holds two spacer-only lazy-list item bodies as object-level values, so every access returns the
 * same lambda instance.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.DimensionTokens

/**
 * Cached composable lambdas used as list items in DashboardV2Screen.
 */
internal object DashboardV2Singletons {
    /**
     * Fixed vertical gap whose height is the spacingXXLarge token.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(DimensionTokens.spacingXXLarge))
    }
    /**
     * Has no fixed height, only the status bar inset as padding.
     */
    val lambda5: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.statusBarsPadding())
    }
}
