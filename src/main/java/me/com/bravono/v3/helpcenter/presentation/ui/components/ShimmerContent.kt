/*
 * Wraps the help center shimmer as the default shimmer slot content.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

internal object ShimmerContent {
    @Composable
    fun content() {
        HelpCenterShimmer()
    }
}
