/*
 * Shows an empty-state block: a fixed no-location image stacked above the caller's description
 * text, centered horizontally on the extended scheme's systemBlack background.
 */
package me.com.synetra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import me.com.synetra.theme.common.ResourceIds
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * Empty view component
 * @param description Description text to display on the empty state
 */
@Composable
fun EmptyView(description: String) {
    // The column has no size modifier, so it wraps its children and the black background covers
    // only the image and text; spacedBy puts itemSpacing between the two.
    Column(
        modifier =
            Modifier
                .background(LocalColorScheme.current.systemBlack),
        verticalArrangement = Arrangement.spacedBy(DimensionTokens.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = ResourceIds.icNoLocation),
            contentDescription = "No Location",
        )
        // The titleMedium style is copied with textPrimary from the extended scheme, replacing the
        // typography's own text color.
        ZalneviaText(
            text = description,
            style = MaterialTheme.typography.titleMedium.copy(color = LocalColorScheme.current.textPrimary()),
        )
    }
}
