/*
 * Supplies a composable that draws nothing, used as the default empty chat bar slot.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

internal object ChatBarEmpty {
    @Composable
    fun content() {
        // Renders nothing.
    }
}
