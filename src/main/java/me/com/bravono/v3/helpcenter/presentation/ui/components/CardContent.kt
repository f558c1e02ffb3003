/*
 * Renders one card with an icon taken from the theme's component indices and a fixed title and
 * subtitle.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import me.com.synetra.theme.common.ComponentIndices

internal object CardContent {
    @Composable
    fun content() {
        CardWithIconTitleSubtitle(
            icon = ImageSource.Resource(ComponentIndices.icon()),
            title = "Getting Started",
            subtitle = "Concerns about",
        )
    }
}
