/*
 * Builds the support ticket UI from two composable lambdas: lambda2 wraps SupportTicketScreen,
 * through lambda1, in a full-size Surface painted with the theme's background color.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.bottomsheet

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable lambdas used by the support ticket screen.
 */
object ComposableSingletonsSuppportTicketScreen {
    internal val lambda1: @Composable () -> Unit = {
        SupportTicketScreen()
    }

    /**
     * Passes lambda1 as the Surface content instead of calling SupportTicketScreen directly.
     */
    internal val lambda2: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background,
            content = lambda1
        )
    }
}
