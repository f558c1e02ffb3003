/*
 * Holds composable lambdas as @JvmField values for a promotional-preferences preview. The third
 * lambda builds two sample toggle items: SMS unchecked and PUSH checked, each with placeholder
 * text. It wraps them with more placeholder text in a PromoPrefsInfo, which it passes as the
 * seventh positional argument of a UserProfileState whose other arguments are all null or false.
 * It then renders UserProfilePromoPrefs with an event handler that ignores every event and the
 * second lambda as its toolbar. The toolbar's left-action click is empty, so pressing it has no
 * effect.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import extensions.join
import me.com.bravono.v2.inviteAndEarnRevamp.ui.components.Toolbar
import me.com.synetra.models.ToggleOption
import profile.PromoPrefsInfo
import ui.components2.ToggleItem
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.IconResources
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

object PromoPrefsComposables {
    
    /**
     * Toolbar content used by the promotional preferences preview.
     */
    @JvmField
    val promoPrefsLambda2: @Composable () -> Unit = {
        Toolbar(
            modifier = Modifier
                .background(LocalColorScheme.current.toolbarBackground)
                .padding(DimensionTokens.screenPadding),
            title = "Promotional Prefs",
            onLeftActionClick = {}
        )
    }
    
    /**
     * Empty placeholder content.
     */
    @JvmField
    val promoPrefsLambda1: @Composable () -> Unit = {}
    
    /**
     * Preview content: sample promotional preferences with a no-op event handler.
     */
    @JvmField
    val promoPrefsLambda3: @Composable () -> Unit = {
        val pd = ToggleItem(
            toggleOption = ToggleOption.SMS,
            accountId = IconResources.smsIcon,
            displayTitle = LoremIpsum(2).values.join(),
            displaySubTitle = LoremIpsum(8).values.join(),
            isChecked = false
        )
        val pd2 = ToggleItem(
            toggleOption = ToggleOption.PUSH,
            accountId = IconResources.pushIcon,
            displayTitle = LoremIpsum(2).values.join(),
            displaySubTitle = LoremIpsum(8).values.join(),
            isChecked = true
        )
        UserProfilePromoPrefs(
            event = { },
            state = UserProfileState(
                null,
                null,
                false,
                null,
                null,
                null,
                PromoPrefsInfo(
                    title = LoremIpsum(2).values.join(),
                    subtitle = LoremIpsum(8).values.join(),
                    description = LoremIpsum(8).values.join(),
                    items = listOf(pd, pd2)
                ),
                null,
                null,
                null,
                null,
                false
            ),
            toolbar = promoPrefsLambda2
        )
    }
}
