/*
 * Provides a mutable composable lambda that renders ProxyServiceV2View with fixed padding, a
 * token-based size and a hard-coded ProxyItem.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.ComponentDimensionTokens

internal object ProxyServiceV2Singletons {
    // Sample item rendered with the V2 proxy service view
    var lambda1: @Composable () -> Unit =
        {
            ProxyServiceV2View(
                Modifier
                    .padding(16.dp)
                    .size(ComponentDimensionTokens.size),
                ProxyItem(
                    title = "Food Delivery",
                    icon = "https://example.com/icon.png",
                    tagText = "this is my testing tag asdalkjdas lksjdas lasjdasldk jasd alkj asdaljksda lkjasda"
                )
            )
        }
}
