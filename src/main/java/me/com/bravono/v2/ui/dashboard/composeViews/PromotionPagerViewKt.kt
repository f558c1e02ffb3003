/*
 * Shows banners as a horizontally paged carousel that can advance on its own. PromotionPagerView
 * sorts the banners by displayOrder and passes that sorted list and one PagerState to three
 * helpers. AutoScrollHandler schedules the next page, getHorizontalPadding picks padding from the
 * current page, and BannerPage draws each page. Because all three index into the same sorted list,
 * a page number means the same banner everywhere.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.com.bravono.models.Area.BannerModel
import me.com.bravono.R
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.OffsetTokens
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.SizeTokens

@Composable
fun PromotionPagerView(bannersState: List<BannerModel>, onClick: (bannerModel: BannerModel) -> Unit) {
    // Sorting here keeps page indices consistent with the list AutoScrollHandler reads. An empty
    // list renders nothing and starts no timer.
    val sortedBanners = bannersState.sortedBy { it.displayOrder }
    if (sortedBanners.isEmpty()) return

    val count = sortedBanners.size
    val pagerState = rememberPagerState(pageCount = { count })

    AutoScrollHandler(pagerState, sortedBanners, count)

    val horizontalPadding = getHorizontalPadding(pagerState, count)

    HorizontalPager(
        modifier = Modifier.fillMaxWidth(),
        state = pagerState,
        contentPadding = horizontalPadding,
        pageSpacing = DimensionTokens.Spacing04,
    ) { page ->
        BannerPage(sortedBanners.getOrNull(page), onClick)
    }
}

@Composable
private fun getHorizontalPadding(
    pagerState: PagerState,
    count: Int
): PaddingValues {
    // A lone banner gets equal padding on both sides, since no neighbour can peek in.
    if (count == 1) {
        return PaddingValues(horizontal = DimensionTokens.Spacing05)
    }
    // Reading currentPage here recomposes the padding on every page change. Normally the start
    // side gets the wider padding so the next page peeks in at the end. On the last page, for
    // example page 2 of 3, the sides swap so the previous page peeks in at the start.
    val isLast = pagerState.currentPage == count - 1
    return PaddingValues(
        start = if (isLast) DimensionTokens.Spacing03 else DimensionTokens.Spacing05,
        end = if (isLast) DimensionTokens.Spacing05 else DimensionTokens.Spacing03
    )
}

@Composable
private fun AutoScrollHandler(
    pagerState: PagerState,
    banners: List<BannerModel>,
    count: Int
) {
    val coroutineScope = rememberCoroutineScope()
    // Keyed on currentPage, the effect restarts on every page change, including manual swipes.
    // That cancels the pending delay and starts the timer for the new page.
    LaunchedEffect(pagerState.currentPage) {
        val currentPageIndex = pagerState.currentPage
        val banner = banners.getOrNull(currentPageIndex) ?: return@LaunchedEffect
        val delayMs = banner.durationInSeconds * 1000L

        // A duration of zero or less keeps that page shown until the user swipes.
        if (delayMs > 0) {
            delay(delayMs)
            // The scroll runs in the composition scope instead of the effect's coroutine. The
            // animation itself changes currentPage, which restarts the effect and would otherwise
            // cancel the scroll midway.
            coroutineScope.launch {
                // Wraps around: with 3 banners, page 2 advances to page 0.
                val nextPage = (currentPageIndex + 1) % count
                pagerState.animateScrollToPage(nextPage)
            }
        }
    }
}

@Composable
private fun BannerPage(banner: BannerModel?, onClick: (BannerModel) -> Unit) {
    if (banner == null) return
    val painter = banner.imageUrl?.let { imageUrl ->
        loadPicture(false, imageUrl, painterResource(R.drawable.img_promotion_placeholder))
    }
    // A banner without an imageUrl still takes a page but draws nothing.
    if (painter != null) {
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .shadow(OffsetTokens.Offset10, RoundedCornerShape(SizeTokens.CornerRadius))
                .clipToBounds()
                .height(ComponentDimensionTokens.Min88)
                .clip(RoundedCornerShape(SizeTokens.CornerRadius))
                .composed {
                    // composed gives each banner image its own remembered lastClick timestamp.
                    var lastClick by remember { mutableStateOf(0L) }
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Ignores clicks within 400 ms of the last accepted one.
                        val now = System.currentTimeMillis()
                        if (now - lastClick >= 400) {
                            // Taps on banners without a call to action are not forwarded, but they
                            // still restart the 400 ms window.
                            if (banner.bannerCta != null)
                                onClick.invoke(banner)
                            lastClick = now
                        }
                    }
                },
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
@Preview
fun MarketingPagerPreview() {
    // Three default banners take the multi-page padding path rather than the single-banner one.
    val banners = remember {
        listOf(BannerModel(), BannerModel(), BannerModel())
    }
    PromotionPagerView(banners) {}
}
