/*
 * Draws a full-width horizontal bar of height Dimens.huge, filled with the extended colour
 * scheme's tripPrimary colour, read from a composition local.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import me.com.synetra.theme.common.Dimens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun Divider(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so any padding it adds sits outside the coloured
    // area.
    Spacer(
        modifier = modifier
            .height(Dimens.huge)
            .fillMaxWidth()
            .background(LocalExtendedColors.current.tripPrimary)
    )
}

@Preview
@Composable
private fun PreviewDivider() {
    // The theme wrapper provides the LocalExtendedColors value that the bar's background reads.
    AppTheme {
        Divider()
    }
}
