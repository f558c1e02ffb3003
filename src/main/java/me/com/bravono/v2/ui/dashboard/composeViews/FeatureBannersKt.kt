/*
 * Renders a horizontally scrolling row of feature banner cards and turns taps into dashboard
 * events. FeatureBannersView builds a LazyRow with one FeatureBannerItem per list entry and passes
 * the same onEvent callback to each. Each item sizes itself from the screen width and picks the
 * image URL for the current locale. It loads that image asynchronously over a placeholder and
 * sends FeatureBannerClicked with its own banner when tapped, with taps throttled separately for
 * each item.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dashboard.navigation.DashboardEvent
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.OffsetTokens
import me.com.synetra.theme.common.SizeTokens
import coil3.compose.rememberAsyncImagePainter
import me.com.bravono.R
import me.com.bravono.infrastructure.network.response.config.FeatureBanner
import me.com.bravono.utils.LanguageUtils

@Composable
fun FeatureBannerItem(
    featureBanner: FeatureBanner,
    onEvent: (DashboardEvent) -> Unit
) {
    // The width comes from the current configuration, so items are sized again when the
    // configuration changes.
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp

    // Example: on a 360 dp wide screen the card is 144 dp wide.
    val itemWidth = screenWidthDp * 0.4f
    // Height is kept at a fixed ratio to width, so 144 dp wide gives 171 dp high.
    val itemHeight = itemWidth * 1.1875f

    Box(
        modifier = Modifier.size(itemWidth, itemHeight)
    ) {
        // Surface: clips the image with rounding AND draws the drop shadow around the rounded edges.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                // Click without ripple; clicks within 400 ms of the last handled one are ignored.
                .composed {
                    // Kept across recompositions for this item only; starting at 0 lets the first
                    // tap pass the 400 ms check.
                    var lastClickTime by remember { mutableStateOf(0L) }
                    // Remembered so the clickable keeps one interaction source for the life of the
                    // item.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        val now = System.currentTimeMillis()
                        // Example: if the last handled tap was at 1000 ms, a tap at 1300 is
                        // dropped and one at 1400 is handled.
                        if (now - lastClickTime >= 400) {
                            onEvent(DashboardEvent.FeatureBannerClicked(featureBanner))
                            // Updated only for handled taps, so dropped taps do not extend the
                            // window.
                            lastClickTime = now
                        }
                    }
                }
                .align(Alignment.Center),
            shape = RoundedCornerShape(SizeTokens.spacingLarge),
            color = LocalColorScheme.current.cardBackground,
            elevation = OffsetTokens.elevationSmall,
        ) {
            // Picks the banner image for the current locale; it is null when image is missing.
            val imageUrl = if (LanguageUtils.isArabicLocale()) {
                featureBanner.image?.ar
            } else {
                featureBanner.image?.en
            }

            // Shown while the remote image loads, and also when imageUrl is null.
            val placeholder = painterResource(R.drawable.defaultuserimage)

            // The painter crops the image, while the Image uses FillBounds to stretch the painted
            // result to the card's full size.
            Image(
                painter = rememberAsyncImagePainter(
                    model = imageUrl,
                    placeholder = placeholder,
                    contentScale = ContentScale.Crop
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * An empty list gives a row with no items that keeps only its vertical padding.
 */
@Composable
fun FeatureBannersView(
    modifier: Modifier = Modifier,
    featureBanners: List<FeatureBanner>,
    onEvent: (DashboardEvent) -> Unit
) {
    // Horizontal content padding sits only at the row's two ends, while spacedBy puts the medium
    // gap between neighbouring cards.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = DimensionTokens.spacingSmall),
        contentPadding = PaddingValues(horizontal = DimensionTokens.spacingXSmall),
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.spacingMedium)
    ) {
        // With a null key, items are keyed by position; contentType returns null for every item,
        // so all items share one type.
        items(
            count = featureBanners.size,
            key = null,
            contentType = { null }
        ) { index ->
            FeatureBannerItem(
                featureBanner = featureBanners[index],
                onEvent = onEvent
            )
        }
    }
}
