/*
 * Composable entry for the support inbox navigation destination that renders the inbox screen in
 * the passenger theme. The navigation controller and view model come from the activity, so the
 * activity must have set both up before this destination is shown.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import me.com.bravono.v3.helpcenter.presentation.ui.components.SupportInboxScreen
import me.com.bravono.v3.helpcenter.presentation.ui.components.SupportInboxState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

internal class SupportInboxNavContent(
    private val activity: HelpCenterV3Activity,
    private val supportInboxState: SupportInboxState
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The action and text adapters are built anew on each recomposition, but each one only
        // forwards to the same activity view model.
        AppTheme {
            // The screen always receives the state object given at construction.
            SupportInboxScreen(
                navController = activity.navController,
                state = supportInboxState,
                onEvent = SupportInboxOnAction(activity.viewModel),
                helpCenterText = SupportInboxLocalizedText(activity.viewModel)
            )
        }
    }
}
