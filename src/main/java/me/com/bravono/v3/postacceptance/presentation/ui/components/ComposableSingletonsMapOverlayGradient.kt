/*
 * Wraps MapOverlayGradient, with its default arguments, in a parameterless composable lambda.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMapOverlayGradient {
    val lambda1: @Composable () -> Unit = {
        MapOverlayGradient()
    }
}
