/*
 * Holds one composable lambda that draws HelpCenterScreen with a fresh navigation controller, a
 * fixed HelpCenterState, no-op actions and a text lookup that ignores its key.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.helpcenter.presentation.ui.components.HelpCenterState

/**
 * Help center screen content with a fixed sample state and no-op callbacks.
 */

internal object ComposableSingletons {

    internal val helpCenterLambda: @Composable () -> Unit = {
        HelpCenterScreen(
            navController = rememberNavController(),
            state = HelpCenterState(false, null, null, null, null, true),
            onAction = { },
            helpCenterText = { "" },
        )
    }

    /**
     * Returns the stored lambda, so every caller gets the same instance.
     */
    fun getHelpCenterLambda(): @Composable () -> Unit = helpCenterLambda
}
