/*
 * Shows the handbook screen with its own navigation controller and a fixed help center state.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal object HandbookContent {
    @Composable
    fun content() {
        // Remembered, so the same controller survives recomposition.
        val navController = rememberNavController()
        // The state is not a startup state, selects English and has no initial country, role,
        // issue or language, and the text lambda returns a constant.
        HandbookScreen(
            navController = navController,
            helpCenterState =
                HelpCenterState(
                    isStartup = false,
                    initialCountry = null,
                    initialRole = null,
                    initialIssue = null,
                    initialLanguage = null,
                    isEnglish = true,
                ),
            text = { "" },
        )
    }
}
