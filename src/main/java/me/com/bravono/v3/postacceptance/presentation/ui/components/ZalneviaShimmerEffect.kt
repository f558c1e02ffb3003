package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable

/**
 * Shows the [shimmer] placeholder while [visible] is true; nothing otherwise.
 */
@Composable
fun ZalneviaShimmerEffect(
    visible: Boolean,
    shimmer: @Composable () -> Unit
) {
    if (visible) {
        shimmer()
    }
}
