/*
 * Builds a navigation host-free preview of the help center screen: it creates a remembered nav
 * controller and renders the screen with a fixed state, an action handler that does nothing and a
 * text lookup that ignores its key.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.helpcenter.presentation.ui.components.HelpCenterState

object HelpCenterComposableSingletons {
    val content: @Composable () -> Unit = {
        val navController = rememberNavController()
        HelpCenterScreen(
            navController = navController,
            state = HelpCenterState(false, null, null, null, null, true),
            onAction = {},
            helpCenterText = { "" }
        )
    }
}
