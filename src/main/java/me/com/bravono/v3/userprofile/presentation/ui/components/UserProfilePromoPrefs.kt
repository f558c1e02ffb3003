/*
 * Shows the promo preference toggles through ZalneviaPreferences, taking the title, footer and
 * toggle items from state.userProfilePromoPrefs. Each toggle is reported back through onAction as
 * an OnPromoPrefsToggleClicked event carrying the option and its new value.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import app.userprofile.UserProfileEvent
import me.com.synetra.components.ZalneviaPreferences
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * The header defaults to an empty composable, so the list is drawn without a header unless one is
 * passed in.
 */
@Composable
fun UserProfilePromoPrefs(
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit = { },
    state: UserProfileState,
    onAction: (action: UserProfileEvent) -> Unit
) {

    // The background is applied before systemBarsPadding, so the colour also fills the system bar
    // insets while the content is padded inside them.
    ZalneviaPreferences(
        modifier = modifier
            .background(LocalColorScheme.current.background)
            .systemBarsPadding(),
        header = header,
        // if state is null, this means that we have text as null as well.
        // adding null safe call
        title = state.userProfilePromoPrefs?.getPromptTextAlias(),
        footer = state.userProfilePromoPrefs?.getFooterTextAlias(),
        items = state.userProfilePromoPrefs?.getToggleItemsAlias(),
        onToggle = { option, toggleValue ->
            onAction(
                UserProfileEvent.OnPromoPrefsToggleClicked(
                    option, toggleValue
                )
            )
        },
    )
}

@Composable
private fun UserProfilePromoPrefsPreview() = AppTheme {
}
