/*
 * Renders DottedAnimationLottie in the preview pane, on a background, using only its default
 * arguments.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview for DottedAnimationLottie
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    DottedAnimationLottie()
}
