/*
 * Supplies the main help center destination's content: inside the app theme, HelpCenterScreen gets
 * the activity's nav controller and the view model's action handler and localized-text lookup.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import me.com.bravono.v3.helpcenter.presentation.ui.components.HelpCenterState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * The back stack entry is unused, and state is fixed when this lambda is created.
 */
fun HelpCenterNavContent(activity: HelpCenterV3Activity, state: HelpCenterState): @Composable (NavBackStackEntry) -> Unit = { _ ->
    AppTheme {
        HelpCenterScreen(
            navController = activity.navController,
            state = state,
            onAction = activity.viewModel::onAction,
            helpCenterText = activity.viewModel::getLocalizedText,
        )
    }
}
