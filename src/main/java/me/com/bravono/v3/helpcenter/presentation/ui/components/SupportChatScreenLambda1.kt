/*
 * Renders the support chat screen from a hand-filled inbox state, a new navigation controller and
 * a text lambda that always returns an empty string.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.helpcenter.data.models.SupportSheetAction

// Preview content: the chat screen with an empty state.
internal object SupportChatScreenLambda1 {
    @Composable
    fun Content() {
        val navController = rememberNavController()
        // The arguments are positional and follow the state constructor's order, so the nulls or
        // Booleans would silently shift if that order changed.
        val currentState = SupportInboxState(
            false,
            null,
            null,
            null,
            null,
            emptyList(),
            emptyList(),
            "",
            null,
            "id",
            SupportSheetAction.ShowChatBar,
            false,
            0,
            false,
            false,
            true
        )
        SupportChatScreen(
            navController = navController,
            state = currentState,
            helpCenterText = { "" }
        )
    }
}
