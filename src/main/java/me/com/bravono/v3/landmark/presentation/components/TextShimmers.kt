/*
 * Draws a two-bar shimmer placeholder sized from the screen width, with a themed preview that
 * wraps it in a Column.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.com.synetra.components.ShimmerWithText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens

@Preview
@Composable
private fun PreviewTextShimmer() {
    AppTheme(textShimmerPreviewLambda)
}

/**
 * Renders a shimmering placeholder loading effect with two text shapes.
 */
@Composable
fun TextShimmer() {
    // The width comes from the current configuration, so on a 360 dp screen the bars are 90 dp and
    // 180 dp wide.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    ShimmerWithText(width = screenWidth / 4, height = ComponentDimensionTokens.shimmerHeight)
    // This spacer separates the bars vertically only inside a vertical parent such as the
    // preview's Column.
    Spacer(modifier = Modifier.height(DimensionTokens.shimmerSpacing))
    ShimmerWithText(width = screenWidth / 2, height = ComponentDimensionTokens.shimmerHeight)
}
