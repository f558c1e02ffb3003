/*
 * Holds a lazy-list item that renders only an empty spacer, so its height is the navigation bar
 * inset plus the theme's bottom padding.
 */
package me.com.bravono.walletrevamp.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.DimensionTokens

internal object MyWalletScreenSingletons {
    /**
     * Both paddings stack, so the spacer grows when the inset does.
     */
    val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier
                .navigationBarsPadding()
                .padding(bottom = DimensionTokens.bottomPadding()),
        )
    }
}
