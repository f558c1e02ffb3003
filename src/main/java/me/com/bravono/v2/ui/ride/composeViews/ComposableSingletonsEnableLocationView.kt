/*
 * Exposes the styled EnableLocationView composable as one shared value.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.runtime.Composable

internal object ComposableSingletonsEnableLocationView {
    val lambda1: @Composable () -> Unit = EnableLocationViewLambda1
}
