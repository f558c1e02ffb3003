/*
 * Composable value that renders CustomRatingDialog, passing it no arguments.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.runtime.Composable

internal val CustomRatingDialogLambda1: @Composable () -> Unit = {
    CustomRatingDialog()
}
