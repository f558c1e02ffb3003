package me.com.bravono.v3.reportanissue.presentation.ui.screens

import androidx.compose.runtime.Composable

// Holds the sample content that renders the descriptive screen with placeholder data.
object DescriptiveScreenSingletons {
    /**
     * Kept in an object so every caller reuses this one lambda instance.
     */
    val lambda: @Composable () -> Unit = {
        DescriptiveScreenLambda.Content()
    }
}
