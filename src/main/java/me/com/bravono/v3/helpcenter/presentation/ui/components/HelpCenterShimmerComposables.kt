package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

/**
 * Holds the composable lambda for the help center shimmer.
 */
object HelpCenterShimmerComposables {
    /**
     * A var, so the shimmer placeholder can be replaced without changing callers.
     */
    var shimmerContent: @Composable () -> Unit = {
        ShimmerContent.content()
    }
}
