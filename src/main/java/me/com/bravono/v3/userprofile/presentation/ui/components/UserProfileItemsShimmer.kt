/*
 * Shows a loading placeholder for the profile item list: a padded column on the background colour
 * holding shimmer rows spaced by spacingMedium.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.components.ShimmerWithAvatarsAndTexts
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
fun UserProfileItemsShimmer(modifier: Modifier = Modifier) {
    Column(
        modifier
            .background(LocalColorScheme.current.background)
            .padding(DimensionTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(DimensionTokens.spacingMedium),
        horizontalAlignment = Alignment.Start
    ) {
        // The row count is fixed at nine and does not depend on how many items the loaded state
        // will hold.
        repeat(9) {
            ShimmerWithAvatarsAndTexts()
        }
    }
}

@Preview
@Composable
private fun UserProfileItemsShimmerPreview() {
    // The shimmer is wrapped in the app theme so LocalColorScheme resolves in the preview.
    AppTheme {
        UserProfileItemsShimmer()
    }
}
