/*
 * Shows the driver details row on the surface colour with standard side padding; its chat, call
 * and social handlers are empty.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
internal fun DriverDetailsActionsContent() {
    // Background is applied before padding, so the surface colour also fills the padded edges.
    DriverDetails(
        Modifier
            .background(LocalColorScheme.current.surface)
            .padding(horizontal = DimensionTokens.horizontalPadding),
        onChatClicked = {},
        onCallClicked = {},
        onSocialClicked = {},
    )
}
