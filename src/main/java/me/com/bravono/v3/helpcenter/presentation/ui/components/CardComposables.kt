package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

/**
 * Holds the composable lambda for the card.
 */
object CardComposables {
    /**
     * A var, so the card content can be replaced with another composable.
     */
    var cardContent: @Composable () -> Unit = { CardContent.content() }
}
