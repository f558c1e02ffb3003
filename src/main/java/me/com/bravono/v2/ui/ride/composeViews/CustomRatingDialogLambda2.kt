/*
 * Composable value that fills the available space with a surface in the theme's background colour
 * and renders the rating dialog inside it.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val CustomRatingDialogLambda2: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colors.background,
        content = ComposableSingletonsCustomRatingDialog.lambda1,
    )
}
