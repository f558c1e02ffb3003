/*
 * Holds a composable lambda that lays out two CircleButtonTemp variants side by side, vertically
 * centred and spaced by the theme's item spacing. Neither click handler does anything, so tapping
 * has no effect.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import me.com.bravono.R
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens

object CircleButtonTempComposableSingletons {

    val circleButtonsPreviewContent: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the size is set; every other parameter stays at its default.
            CircleButtonTemp(Modifier.size(SizeTokens.buttonSize), onClick = {

            })
            // Passes an explicit drawable and a circle-shaped themed background but no size, so
            // the button's own default size applies.
            CircleButtonTemp(Modifier.background(LocalExtendedColorsScheme.current.background, CircleShape), R.drawable.ic_whatsapp, onClick = {

            })
        }
    }
}
