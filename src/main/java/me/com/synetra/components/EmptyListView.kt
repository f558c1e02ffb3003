/*
 * Shows an empty state: a column on the extended surface color stacking a fixed no-location image
 * above the caller's description, horizontally centered with themed spacing.
 */
package me.com.synetra.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import me.com.bravono.R
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.Spacing

@Composable
fun EmptyView(description:String){
    Column(
        modifier = Modifier.background(color = LocalExtendedColorsScheme.current.surface),
        verticalArrangement = Arrangement.spacedBy(Spacing.emptyViewSpacing),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The image and its content description are fixed, so every caller shows the no-location
        // picture whatever the description says.
        Image(painter = painterResource(R.drawable.ic_no_location),
            contentDescription = "No Location")
        // Only the color of titleMedium is overridden, so size and weight follow the theme
        // typography.
        ZalneviaText(text = description,
            style = MaterialTheme.typography.titleMedium.copy(
                color = LocalExtendedColorsScheme.current.secondaryText
            ))
    }
}
