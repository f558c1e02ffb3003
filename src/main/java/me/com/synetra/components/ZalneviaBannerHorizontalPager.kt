/*
 * Shows a carousel of banners as a horizontal pager inside a shadowed card, with an optional
 * heading above and one dot per banner below when there is more than one banner. Each page draws
 * its banner as an image, an animated GIF or a video, chosen by the banner's type. The top-level
 * composable holds the pager state, the shared mute flag and the video-ended flag, and passes them
 * down to the pages. AutoScrollBanner waits each banner's duration (five seconds by default) and
 * then moves to the next page, wrapping after the last; a video banner moves on at once when its
 * video reports that it ended. OnBannerPresented reports each banner that becomes the current
 * page, and a tap on the card reports the current banner.
 */
package me.com.synetra.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.com.synetra.models.BannerItem
import me.com.synetra.models.BannerType
import me.com.synetra.theme.common.ComponentSizes
import me.com.synetra.theme.common.Dimens
import me.com.synetra.theme.common.Drawables
import me.com.synetra.theme.common.Elevation
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import me.com.synetra.theme.common.appTypography

/**
 * Draws one page's content; a banner whose url is null draws nothing, whatever its type.
 */
@Composable
private fun SetBannerItems(
    modifier: Modifier = Modifier,
    bannerItem: BannerItem,
    pagerState: PagerState,
    index: Int,
    isMuted: Boolean,
    onMuteToggle: () -> Unit,
    onVideoEnded: (Boolean) -> Unit
) {
    when (bannerItem.getType()) {
        BannerType.IMAGE -> {
            bannerItem.url?.let {
                RemoteImage(
                    modifier = modifier.fillMaxSize(),
                    image = it,
                    placeholder = painterResource(Drawables.bannerPlaceholder),
                    error = painterResource(Drawables.bannerPlaceholder),
                    contentScale = ContentScale.FillBounds
                )
            }
        }

        BannerType.GIF -> {
            bannerItem.url?.let {
                ZalneviaGif(
                    modifier = modifier.fillMaxSize(),
                    gifURL = it,
                    contentScale = ContentScale.FillBounds
                )
            }
        }

        BannerType.VIDEO -> {
            bannerItem.url?.let {
                // Only the page the pager counts as current plays, so pages composed beside it
                // stay paused; with currentPage 2, page 3 gets isPlaying false until the pager
                // moves to it.
                val isVideoVisible = pagerState.currentPage == index
                ZalneviaVideo(
                    modifier = modifier,
                    videoURL = it,
                    path = bannerItem.path,
                    isPlaying = isVideoVisible,
                    isMuted = isMuted,
                    onMuteToggle = onMuteToggle,
                    onVideoEnded = onVideoEnded
                )
            }
        }

        BannerType.NONE -> {
            // Nothing to display
        }
    }
}

/**
 * Emits no UI; it only schedules the move to the next page for whichever banner is current.
 */
@Composable
private fun AutoScrollBanner(
    pagerState: PagerState,
    bannerDataProvider: BannerDataProvider,
    coroutineScope: CoroutineScope,
    isVideoEnded: Boolean = false
) {
    // Recomputed only when the current page changes, and getOrNull yields null rather than
    // throwing when the list has fewer banners than the page index.
    val currentBanner = remember(pagerState.currentPage) {
        bannerDataProvider.banners.getOrNull(pagerState.currentPage)
    }
    // Returning before the LaunchedEffect means no auto-scroll runs at all while there is no
    // banner at the current page, as with an empty list.
    if (currentBanner == null) return

    val isVideoType = currentBanner.getType() == BannerType.VIDEO
    val currentPage = pagerState.currentPage

    // Either key changing cancels the pending delay and starts over, so a manual swipe restarts
    // the full wait for the new page.
    LaunchedEffect(currentPage, isVideoEnded) {
        if (bannerDataProvider.banners.isEmpty()) return@LaunchedEffect

        // A video that has not ended falls through to the timed branch, so it still advances after
        // its duration.
        if (isVideoType && isVideoEnded) {
            scrollToNextPage(pagerState, bannerDataProvider, coroutineScope)
        } else {
            // Banner duration is given in seconds; 5 seconds when absent
            delay((currentBanner.durationInSeconds?.times(1000L)) ?: 5000L)
            // The scroll runs in the caller's scope rather than this effect's, so when currentPage
            // changes mid-animation and this effect is cancelled, the animation keeps running; a
            // durationInSeconds of 3 waits 3000 ms first.
            scrollToNextPage(pagerState, bannerDataProvider, coroutineScope)
        }
    }
}

/**
 * Wraps around: with 4 banners and current page 3, (3 + 1) % 4 gives page 0.
 */
private fun scrollToNextPage(
    pagerState: PagerState,
    bannerDataProvider: BannerDataProvider,
    coroutineScope: CoroutineScope
) {
    coroutineScope.launch {
        val size = bannerDataProvider.banners.size
        // The size is read when the coroutine runs, and the check skips the modulo by zero that an
        // empty list would throw on.
        if (size > 0) {
            val nextPage = (pagerState.currentPage + 1) % size
            pagerState.animateScrollToPage(nextPage)
        }
    }
}

@Composable
fun ZalneviaBannerHorizontalPager(
    modifier: Modifier = Modifier,
    bannerDataProvider: BannerDataProvider,
    height: Dp = ComponentSizes.bannerHeight
) {
    // The page count is a lambda reading the list, so the pager follows changes in the number of
    // banners.
    val pagerState = rememberPagerState { bannerDataProvider.banners.size }
    // One flag for every video page, starting muted; toggling it on any page changes it for all of
    // them.
    var isMuted by remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()
    // Set by whichever video page calls onVideoEnded, and read by AutoScrollBanner as an effect
    // key.
    var isVideoEnded by remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // The heading follows the current page, so it changes or disappears as the pager moves
        // between banners with and without a header.
        bannerDataProvider.banners.getOrNull(pagerState.currentPage)?.header?.let {
            SetBannerHeading(
                modifier.align(Alignment.Start).padding(bottom = Dimens.bannerSpacing),
                it
            )
        }

        Card(
            modifier = modifier
                .shadow(
                    elevation = Elevation.card,
                    shape = RoundedCornerShape(ComponentSizes.bannerCornerRadius),
                    ambientColor = LocalAppColors.current.shadow,
                    spotColor = LocalAppColors.current.shadow
                )
                .fillMaxWidth()
                .height(height)
                .clickable(onClick = {
                    bannerDataProvider.banners.getOrNull(pagerState.currentPage)?.let {
                        // Reports the banner on the current page at the moment of the tap.
                        bannerDataProvider.onBannerClicked(it)
                    }
                })
        ) {
            // Neither this nor OnBannerPresented draws anything; they sit here only so their
            // effects run with the card's composition.
            AutoScrollBanner(
                pagerState,
                bannerDataProvider,
                coroutineScope,
                isVideoEnded
            )
            OnBannerPresented(pagerState, bannerDataProvider)
            HorizontalPager(
                state = pagerState,
                modifier = modifier
            ) { page ->
                val bannerItem = bannerDataProvider.banners[page]
                // Clipping with the card's corner radius keeps the page content inside the card's
                // rounded corners.
                Box(
                    modifier = modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(ComponentSizes.bannerCornerRadius))
                ) {
                    SetBannerItems(
                        bannerItem = bannerItem,
                        pagerState = pagerState,
                        index = page,
                        isMuted = isMuted,
                        onMuteToggle = { isMuted = !isMuted },
                        onVideoEnded = { isVideoEnded = it }
                    )
                }
            }
        }
    }
    // Emitted after the Column rather than inside it, so where the dots appear depends on the
    // layout of the caller.
    if (bannerDataProvider.banners.size > 1) {
        SetBannerIndicators(
            bannerDataProvider = bannerDataProvider,
            pagerState = pagerState
        )
    }
}

/**
 * Keyed on the current page, so it reports the first page on first composition and reports again
 * each time a page becomes current, including on a return to a page already seen.
 */
@Composable
private fun OnBannerPresented(
    pagerState: PagerState,
    bannerDataProvider: BannerDataProvider
) {
    LaunchedEffect(
        pagerState.currentPage
    ) {
        bannerDataProvider.banners.getOrNull(pagerState.currentPage)?.let {
            bannerDataProvider.onBannerPresented(it)
        }
    }
}

@Composable
private fun SetBannerHeading(modifier: Modifier = Modifier, heading: String) {
    ZalneviaText(
        heading,
        modifier = modifier,
        color = LocalAppColors.current.textPrimary,
        style = appTypography.heading
    )
}

@Composable
private fun SetBannerIndicators(
    modifier: Modifier = Modifier,
    bannerDataProvider: BannerDataProvider,
    pagerState: PagerState
) {
    Row(
        modifier = modifier.padding(top = Dimens.bannerSpacing),
        horizontalArrangement = Arrangement.spacedBy(Dimens.indicatorSpacing)
    ) {
        // One dot per banner; only the dot whose index equals the current page is marked selected.
        repeat(bannerDataProvider.banners.size) { iteration ->
            ZalneviaPagerIndicator(
                isSelected = pagerState.currentPage == iteration
            )
        }
    }
}

/**
 * The source of the banner pager: the banners to show and the callbacks for a banner the user taps
 * and for a banner that comes on screen. It is the [ItemCollection] that banner repositories
 * implement, read under the pager's names.
 */
typealias BannerDataProvider = ItemCollection

/** The banners to show, in order. */
val BannerDataProvider.banners: List<BannerItem>
    get() = items

/** Reports a tap on [bannerItem]. */
fun BannerDataProvider.onBannerClicked(bannerItem: BannerItem) = remove(bannerItem)

/** Reports that [bannerItem] came on screen. */
fun BannerDataProvider.onBannerPresented(bannerItem: BannerItem) = add(bannerItem)
