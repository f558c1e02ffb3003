package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

/**
 * Holds the composable lambda for the handbook screen.
 */
object HandbookComposables {
    /**
     * A var, so callers can replace the handbook content with another composable.
     */
    var handbookScreenContent: @Composable () -> Unit = {
        HandbookContent.content()
    }
}
