/*
 * Composable entry for a navigation destination that renders the help center screen content inside
 * the passenger theme, using the activity and help center state given at construction.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import me.com.bravono.v3.helpcenter.presentation.ui.components.HelpCenterState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

internal class SetUiContent5(
    private val activity: HelpCenterV3Activity,
    private val helpCenterState: HelpCenterState
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        AppTheme(SetUiScreenContent5(activity, helpCenterState))
    }
}
