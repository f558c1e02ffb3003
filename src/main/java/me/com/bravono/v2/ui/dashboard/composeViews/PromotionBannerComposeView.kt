/*
 * Shows a horizontally paging carousel of promotional banners, sorted by display order, with a row
 * of dot indicators beneath and timed auto-advance. A LaunchedEffect keyed on the current page
 * waits for that banner's duration, then animates to the next page and wraps after the last. The
 * banner height is a file-level variable: the column's first layout pass writes it, each banner
 * image reads it through getBannerHeight, and setBannerHeight overwrites it from outside. Taps
 * pass through onBannerClick, which forwards only banners that carry a call-to-action.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.DimensionTokens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.models.Area
import me.com.synetra.theme.common.AppColors

/**
 * Shared by every PagerView in the process, with 0.0 meaning not yet measured, so after the first
 * measurement later widths are ignored unless setBannerHeight puts it back to 0.0.
 */
private var bannerHeight: Double = 0.0

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerPreview() {
    // Three default-constructed banners and a no-op click handler feed PagerView without real
    // data.
    val mockBanners = remember {
        mutableStateOf(
            listOf(
                Area.BannerModel(),
                Area.BannerModel(),
                Area.BannerModel()
            )
        )
    }

    val mockOnClick: (Area.BannerModel) -> Unit = { _ -> }

    PagerView(mockBanners, mockOnClick)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerView(
        bannersState: MutableState<List<Area.BannerModel>>,
        onClick: (Area.BannerModel) -> Unit
) {
    // Sorting runs on each recomposition, and every page index used below refers to this sorted
    // list, not to the order in bannersState.
    val banners = bannersState.value.sortedBy { it.displayOrder }
    val pageCount = banners.size
    // The page count equals the number of sorted banners, so an empty list gives a pager with zero
    // pages.
    val pagerState = rememberPagerState(pageCount = { pageCount })
    val coroutineScope = rememberCoroutineScope()

    // Keying on currentPage means a swipe or an automatic scroll cancels the pending wait and
    // starts a fresh timer for the newly shown banner.
    LaunchedEffect(pagerState.currentPage) {
        val currentPage = pagerState.currentPage
        val banner = banners.getOrNull(currentPage) ?: return@LaunchedEffect
        val durationInSeconds = banner.durationInSeconds

        // A zero or negative duration turns off auto-advance on that page, which then stays put
        // until the user swipes.
        if (durationInSeconds <= 0) return@LaunchedEffect

        // For example, a durationInSeconds of 5 waits 5000 ms before moving on.
        delay(durationInSeconds * 1000L)

        // With three banners, page 2 gives (2 + 1) % 3 = 0, returning to the first banner;
        // pageCount cannot be zero here because a banner was found for the current page.
        val nextIndex = (currentPage + 1) % pageCount
        // Launched in the composition's scope, because the scroll changes currentPage part-way and
        // restarts this effect, which would otherwise cancel the scroll between two pages.
        coroutineScope.launch { pagerState.animateScrollToPage(nextIndex) }
    }

    if (banners.isNotEmpty()) {
        if (pageCount > 0) {
            Box(modifier = Modifier.padding(start = 20.dp, end = 20.dp)) {
                var bannerWidth = 0
                val density = LocalDensity.current
                // bannerHeight is a plain variable rather than Compose state, so writing it here
                // does not itself recompose the images; they pick up the new height only when they
                // are next composed.
                Column(
                    modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
                        // Banner height is computed once: 21% of the measured width, capped at 110
                        if (bannerHeight == 0.0) {
                            bannerWidth = layoutCoordinates.size.width
                            // For example, a width of 400 dp gives 84.0, and a width of 600 dp
                            // gives 126.0, which is capped to 110.0.
                            bannerHeight = bannerWidth / density.density * 0.21
                            if (bannerHeight > 110) {
                                bannerHeight = 110.0
                            }
                        }
                    }
                ) {
                    HorizontalPager(state = pagerState) { page ->
                        Box(modifier = Modifier.padding(horizontal = 8.dp)) {
                            // Guards against a pager page index that falls outside the sorted
                            // list.
                            if (page < banners.size) {
                                // A banner with a null imageUrl draws nothing, leaving only the
                                // padded empty slot for that page.
                                banners[page].imageUrl?.let {
                                    loadPicture(
                                        url = it,
                                        placeholder = painterResource(R.drawable.et_placeholder)
                                    )
                                }?.let { image ->
                                    Image(
                                        painter = image,
                                        contentDescription = "",
                                        modifier =
                                            Modifier.fillMaxWidth()
                                                .shadow(2.dp, RoundedCornerShape(12.dp))
                                                .clipToBounds()
                                                .height(getBannerHeight().dp)
                                                .clip(RoundedCornerShape(12.dp))
                                                .clickable { onBannerClick(banners, page, onClick) },
                                        contentScale = ContentScale.FillBounds
                                    )
                                }
                            }
                        }
                    }

                    Row(
                        modifier =
                            Modifier.padding(top = DimensionTokens.indicatorTopPadding)
                                .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // One 6 dp dot per banner, and the dot whose index matches currentPage
                        // takes the selected colour, so the dots follow both swipes and
                        // auto-advance.
                        repeat(pageCount) { index ->
                            val color = if (pagerState.currentPage == index) {
                                AppColors.selectedIndicatorColor
                            } else {
                                AppColors.unselectedIndicatorColor
                            }
                            Box(
                                modifier =
                                    Modifier.padding(end = 6.dp)
                                        .clip(RoundedCornerShape(100.dp))
                                        .background(color)
                                        .width(6.dp)
                                        .height(6.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Receives the sorted list and the pager's page index from PagerView; a banner whose bannerCta is
 * null still accepts the tap, but onClick is not called.
 */
private fun onBannerClick(
    banners: List<Area.BannerModel>,
    page: Int,
    onClick: (Area.BannerModel) -> Unit
) {
    if (banners[page].bannerCta != null) {
        onClick(banners[page])
    }
}

/**
 * Returns 0.0 until PagerView has measured a width or setBannerHeight has been called.
 */
fun getBannerHeight(): Double {
    return bannerHeight
}

/**
 * Setting 0.0 makes the next layout pass of PagerView measure the width and compute the height
 * again.
 */
fun setBannerHeight(value: Double) {
    bannerHeight = value
}
