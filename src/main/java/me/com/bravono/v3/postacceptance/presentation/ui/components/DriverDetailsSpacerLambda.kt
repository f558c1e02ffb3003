/*
 * Draws the driver details shimmer on the surface colour with standard horizontal padding.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
internal fun DriverDetailsSpacerContent() {
    // Background is applied before padding, so the surface colour also covers the padded side
    // edges.
    DriverDetailsShimmer(
        Modifier
            .background(LocalColorScheme.current.surface)
            .padding(horizontal = DimensionTokens.horizontalPadding),
    )
}
