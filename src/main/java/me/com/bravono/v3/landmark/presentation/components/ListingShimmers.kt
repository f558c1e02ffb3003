/*
 * Draws a loading placeholder for a list: a padded lazy column of eight identical shimmer rows,
 * each sized from the current screen width.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import me.com.synetra.components.ShimmerWithAvatarAndTexts
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens

@Composable
fun ListingShimmer() {
    // Read from the current configuration, so the rows resize when the screen width changes.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    LazyColumn(
        modifier = Modifier.padding(horizontal = DimensionTokens.horizontalPadding())
    ) {
        // A fixed count, so no data drives the rows.
        items(8) {
            // The spacer comes before each row, so the first row is also offset from the top.
            Spacer(modifier = Modifier.size(DimensionTokens.itemSpacing()))
            // The avatar block is a quarter of the width, e.g. a 360dp screen gives 90dp.
            val itemFirstSectionHeight = screenWidth / 4
            ShimmerWithAvatarAndTexts(
                size = itemFirstSectionHeight,
                height1 = ComponentDimensionTokens.shimmerTextHeight(),
                width1 = screenWidth,
                height2 = ComponentDimensionTokens.shimmerTextHeight()
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun PreviewTextShimmer() {
    AppTheme {

    }
}
