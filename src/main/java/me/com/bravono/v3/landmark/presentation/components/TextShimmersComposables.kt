package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * The preview lambda to display the custom [TextShimmer] composable.
 */
val textShimmerPreviewLambda: @Composable (() -> Unit) = {
    Column { TextShimmer() }
}
