package me.com.bravono.onboarding.ui.enterinfo

import androidx.compose.runtime.Composable

internal object EnterInfoHeaderContent {
    /**
     * Operator invoke lets composable lambdas call EnterInfoHeaderContent() directly.
     */
    @Composable
    operator fun invoke() {
        renderContent()
    }

    // Intentionally empty content of the enter-info surface
    @Composable
    private fun renderContent() {
    }
}
