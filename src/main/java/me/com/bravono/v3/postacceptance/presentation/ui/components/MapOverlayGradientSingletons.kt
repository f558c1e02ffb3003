package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable

/**
 * Reassigning this shared lambda changes what every later caller renders.
 */
object MapOverlayGradientSingletons {
    // Content lambda rendering the default MapOverlayGradient.
    var mapOverlayGradientContent: @Composable () -> Unit = {
        MapOverlayGradient()
    }
}
