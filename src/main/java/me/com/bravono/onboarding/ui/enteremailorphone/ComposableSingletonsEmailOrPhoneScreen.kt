/*
 * Holds one replaceable empty composable lambda, and getContent returns whatever content currently
 * holds.
 */
package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.compose.runtime.Composable

internal object ComposableSingletonsEmailOrPhoneScreen {
    // Shared empty composable content.
    @JvmField
    var content: @Composable () -> Unit = {}

    fun getContent(): @Composable () -> Unit = content
}
