/*
 * Holds two rating-dialog composables as shared values; lambda2 wraps lambda1 in a full-screen
 * surface.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.runtime.Composable

internal object ComposableSingletonsCustomRatingDialog {
    val lambda1: @Composable () -> Unit = CustomRatingDialogLambda1

    val lambda2: @Composable () -> Unit = CustomRatingDialogLambda2
}
