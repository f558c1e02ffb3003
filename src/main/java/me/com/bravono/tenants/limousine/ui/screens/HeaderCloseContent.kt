/*
 * Draws a circular close button that forwards taps to onCloseClicked. It is sized by the shared
 * close-button token and filled with the secondary surface colour.
 */
package me.com.bravono.tenants.limousine.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.components.CircleButton
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
internal fun HeaderCloseContent(onCloseClicked: () -> Unit) {
    // Padding comes before background here, so the circular fill is inset by the extra-small
    // spacing inside the close-button size.
    CircleButton(
        modifier = Modifier
            .size(size = ComponentDimensionTokens.closeButtonSize)
            .padding(all = DimensionTokens.spacingXs)
            .background(
                color = LocalColorScheme.current.surfaceSecondary,
                shape = CircleShape
            ),
        icon = ComponentIndices.closeButton,
        onClick = { onCloseClicked() }
    )
}
