/*
 * Renders the support inbox screen from a hand-filled state with an empty list, a new navigation
 * controller and a trailing lambda that always returns an empty string.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.helpcenter.data.models.SupportSheetAction

// Preview content: the inbox screen with an empty state.
internal object SupportInboxScreenLambda1 {
    @Composable
    fun Content() {
        val navController = rememberNavController()
        // Unlike the chat preview, the sixth argument here is null and the tenth is an empty
        // string.
        val state = SupportInboxState(
            false,
            null,
            null,
            null,
            null,
            null,
            emptyList(),
            "",
            null,
            "",
            SupportSheetAction.ShowChatBar,
            false,
            0,
            false,
            false,
            true
        )
        SupportInboxScreen(
            navController = navController,
            state = state
        ) { "" }
    }
}
