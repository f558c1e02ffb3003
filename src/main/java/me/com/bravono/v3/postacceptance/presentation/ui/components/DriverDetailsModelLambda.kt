/*
 * Shows the driver bottom bar on the surface colour for a default-built driver detail, with empty
 * chat, call and social handlers.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.v3.postacceptance.data.models.DriverDetail
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
internal fun DriverDetailsModelContent() {
    // Not remembered, so a new instance is built on each recomposition.
    val driverDetails = DriverDetail()
    DriverDetailsBottomBar(
        modifier = Modifier.background(LocalColorScheme.current.surface),
        driverDetail = driverDetails,
        onChatClicked = {},
        onCallClicked = {},
        onSocialClicked = {},
    )
}
