/*
 * Renders native ads in Compose as a labeled carousel of cards that advances on a timer.
 * AdmobNativeBanner and AdmobNativeBannerGam each keep a refresh toggle and build loader and
 * options builders. They request ads through the MultiAdLoader instance that isPreRide selects,
 * then read the ad list from the matching NativeAdCache instance as Compose state. When that list
 * is non-empty, rememberAdCarousel picks the ad to show, and wrapping back to the first ad can
 * flip the toggle, which relaunches the request effect. NativeBannerSlider animates between ads,
 * each card stacking a media section with a badge over a row of icon, headline and call-to-action.
 */
package me.com.bravono.v2.ui.admob

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import coil3.compose.rememberAsyncImagePainter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.formats.AdManagerAdViewOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.delay
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEventTracker
import me.com.bravono.utils.extensions.createSlideTransition
import me.com.bravono.utils.extensions.trackEvent
import me.com.synetra.components.ZalneviaText as DesignSystemText
import me.com.synetra.theme.common.Dimensions
import me.com.synetra.theme.common.Elevations
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import me.com.synetra.theme.common.Spacing

@Composable
fun NativeBannerMediaSection(nativeAd: NativeAd) {
    // Null when there is no media content or its ratio is zero or negative; Modifier.aspectRatio
    // rejects non-positive ratios, so in that case the media view is skipped instead of being
    // given a bad value.
    val aspectRatio: Float? = nativeAd.mediaContent?.aspectRatio?.takeIf { it > 0f }

    Box(
        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
    ) {
        // Children of a Box draw in order, so the badge composed after this sits on top of the
        // media at the top-start corner; without media only the badge is drawn.
        if (aspectRatio != null) AdmobNativeMediaView(
            modifier = Modifier.aspectRatio(aspectRatio)
        )

        NativeBannerAttribView(
            modifier = Modifier.padding(Spacing.extraSmall)
        )
    }
}

/**
 * Square badge the size of an icon, filled with the theme's primary color and holding the short ad
 * label centred.
 */
@Composable
fun NativeBannerAttribView(
    modifier: Modifier
) = Box(
    contentAlignment = Alignment.Center, modifier = modifier
        .size(Dimensions.iconSize)
        .clip(RoundedCornerShape(Dimensions.extraSmall))
        .background(MaterialTheme.colorScheme.primary)
) {
    DesignSystemText(
        text = stringResource(id = R.string.com_bravono_gam_ad_label_badge),
        color = LocalAppColors.current.adBadgeText,
        style = MaterialTheme.typography.titleSmall
    )
}

@Composable
fun NativeBannerBodySection(nativeAd: NativeAd) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon slot appears only when the ad carries a drawable; otherwise the headline column
        // starts at the row's left edge.
        nativeAd.icon?.drawable?.let { drawable ->
            AdmobNativeIconView {
                val contentDescription = nativeAd.getHeadlineText()

                val painter = rememberAsyncImagePainter(model = drawable)

                val iconPadding = Spacing.small

                val padding = Modifier.padding(
                    start = Spacing.small, top = iconPadding, bottom = Spacing.small
                )

                Image(
                    modifier = padding
                        .clip(RoundedCornerShape(Dimensions.extraSmall))
                        .size(Dimensions.iconSize),
                    painter = painter, contentDescription = contentDescription, contentScale = ContentScale.Crop
                )
            }
        }

        val textPadding = Spacing.small

        // weight is only available in RowScope, which is why this modifier is built inside the
        // Row; it makes the text column take all width left over by the icon and the
        // call-to-action, pushing the button to the end.
        val textModifier = Modifier
            .padding(
                horizontal = Spacing.small, vertical = textPadding
            )
            .weight(1f)

        Column(modifier = textModifier) {
            nativeAd.headline?.let { headline ->
                AdmobNativeHeadlineView {
                    val textStyle = MaterialTheme.typography.titleSmall

                    DesignSystemText(
                        text = headline, color = LocalAppColors.current.textPrimary, style = textStyle
                    )
                }
            }
        }

        // Ads without call-to-action text show no button, and the headline column then extends to
        // the end.
        nativeAd.callToAction?.let { callToAction ->
            AdmobNativeCTAView(
                modifier = Modifier.padding(
                    top = Spacing.small, end = Spacing.small, bottom = Spacing.small
                )
            ) {
                val textStyle = MaterialTheme.typography.titleSmall

                val textColor = MaterialTheme.colorScheme.primary

                DesignSystemText(
                    text = callToAction, color = textColor, style = textStyle
                )
            }
        }
    }
}

@Composable
fun NativeBannerContent(nativeAd: NativeAd) : Unit {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        NativeBannerMediaSection(nativeAd)
        NativeBannerBodySection(nativeAd)
    }
}

@Composable
fun NativeBannerCard(nativeAd: NativeAd) {
    // Rounded corners are set both on the shadow and on the card shape so that the drawn shadow
    // follows the card outline.
    ElevatedCard(
        modifier = Modifier
            .shadow(Elevations.small, RoundedCornerShape(Dimensions.medium))
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimensions.medium),
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = Elevations.small
        )
    ) {
        // The card content is composed inside AdmobNativeView, which receives the same ad as the
        // content it wraps.
        AdmobNativeView(nativeAd) {
            NativeBannerContent(nativeAd)
        }
    }
}

@Composable
fun NativeBannerSlider(nativeAd: NativeAd) {
    // Whenever the carousel hands in a different ad, the old card slides out and the new one
    // slides in; the headline serves only as the animation label.
    AnimatedContent(
        targetState = nativeAd,
        modifier = Modifier.fillMaxWidth(),
        transitionSpec = { createSlideTransition() },
        label = nativeAd.getHeadlineText()
    ) { ad ->
        NativeBannerCard(ad)
    }
}

@Composable
fun rememberAdCarousel(
    nativeAds: List<NativeAd>,
    adInterval: Long = 10000L,
    onAdsCycleComplete: (() -> Unit)? = null
): NativeAd {
    // nativeAds.first() throws on an empty list, so callers must pass a non-empty one; both
    // banners here check isNotEmpty first. Keying remember on the list resets the shown ad to the
    // first entry when a new list arrives.
    var nativeAd by remember(nativeAds) { mutableStateOf(nativeAds.first()) }

    // Shows each ad for its display duration, then moves on to the next one, wrapping around
    LaunchedEffect(nativeAds) {
        // The effect is keyed on the same list, so a new list cancels the running loop and
        // restarts it here at index 0.
        var currentIndex = 0

        delay(
            nativeAds[currentIndex].getDuration(adInterval)
        )

        while (true) {
            // With three ads the index goes 1, 2, 0, 1 and so on; with one ad (0 + 1) % 1 is 0, so
            // every step counts as a completed cycle.
            currentIndex = (currentIndex + 1) % nativeAds.size
            nativeAd = nativeAds[currentIndex]

            // The callback fires as the first ad is shown again, after the last ad's delay, and
            // before the next wait. Each wait is getDuration on that ad, given adInterval.
            if (currentIndex == 0) onAdsCycleComplete?.invoke()
            delay(
                nativeAds[currentIndex].getDuration(adInterval)
            )
        }
    }

    return nativeAd
}

@Composable
fun AdmobNativeBanner(
    unitId: String,
    maxAdsRequest: Int = 5,
    adInterval: Long = 10000L,
    refreshOnCycleComplete: Boolean = true,
    isPreRide: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Only changes to this flag matter, not its value: flipping it relaunches the request effect
    // keyed on it.
    var refresh by rememberRefreshToggle()

    val adOptionsBuilder = rememberNativeAdOptions(requestMultipleImages = false)
    val adLoaderBuilder = rememberNativeAdLoader(unitId)

    val nativeAds = rememberAdmobNativeAdsState(
        maxAdsRequest, refresh, adLoaderBuilder, adOptionsBuilder, isPreRide
    )

    // With no ads, nothing is composed, not even the ad label.
    if (nativeAds.isNotEmpty()) {
        // This runs during composition, so it is reached on every recomposition of this branch,
        // not only once per ad.
        trackEvent {
            CleverTapEventTracker.instance.trackEvent(
                "admob_ads_showing"
            )
        }

        val nativeAd = rememberAdCarousel(
            nativeAds, adInterval, onAdsCycleComplete = {
                if (refreshOnCycleComplete) {
                    // Flipping the toggle on each completed cycle requests a fresh batch. Any new
                    // list emitted by the cache then resets the carousel to its first ad.
                    refresh = !refresh
                }
            })

        Column(modifier = modifier) {
            DesignSystemText(
                text = stringResource(id = R.string.ad_label),
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(modifier = Modifier.height(Dimensions.extraSmall))
            NativeBannerSlider(nativeAd)
        }
    }
}

/**
 * Same layout and carousel as AdmobNativeBanner, but it loads through Ad Manager requests with
 * default options builders and requestAdsMultiple.
 */
@Composable
fun AdmobNativeBannerGam(
    unitId: String,
    maxAdsRequest: Int = 5,
    adInterval: Long = 10000L,
    refreshOnCycleComplete: Boolean = true,
    isPreRide: Boolean = false,
    modifier: Modifier = Modifier
) {
    var refresh by rememberRefreshToggle()

    val adOptionsBuilder = rememberNativeAdOptions()
    val adLoaderBuilder = rememberNativeAdLoader(unitId)

    val nativeAds = rememberAdManagerNativeAdsState(
        maxAdsRequest, refresh, adLoaderBuilder, adOptionsBuilder, isPreRide
    )

    if (nativeAds.isNotEmpty()) {
        trackEvent { CleverTapEventTracker.instance.trackEvent("admob_ads_showing") }
        val nativeAd = rememberAdCarousel(nativeAds, adInterval) {
            if (refreshOnCycleComplete) refresh = !refresh
        }
        Column(modifier = modifier) {
            DesignSystemText(
                text = stringResource(id = R.string.ad_label),
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(modifier = Modifier.height(Dimensions.extraSmall))
            NativeBannerSlider(nativeAd)
        }
    }
}

@Composable
fun rememberRefreshToggle(): MutableState<Boolean> = remember { mutableStateOf(false) }

@Composable
fun rememberAdmobNativeAdsState(
    maxAdsRequest: Int,
    refresh: Boolean,
    adLoaderBuilder: AdLoader.Builder,
    adOptionsBuilder: NativeAdOptions.Builder,
    isPreRide: Boolean
): List<NativeAd> {
    // Reloads the ads every time the refresh toggle flips
    LaunchedEffect(refresh) {
        // isPreRide picks the alternate loader instance; the cache read below mirrors the same
        // choice.
        val adsLoader = if (isPreRide) MultiAdLoader.getAltInstance() else MultiAdLoader.getMainInstance()
        // The loader is initialized with the current builders each time the effect runs, before
        // requesting ads.
        adsLoader.initializeWithNativeOptions(adLoaderBuilder, adOptionsBuilder)
        // A default request with no extra targeting, asking for up to maxAdsRequest ads.
        val adRequest = AdRequest.Builder().build()
        adsLoader.requestAds(adRequest, maxAdsRequest)
    }

    val adsRepository = if (isPreRide) NativeAdCache.getAltInstance() else NativeAdCache.getMainInstance()
    // collectAsState with no initial value is defined for StateFlow, so the current list is
    // returned at once and later emissions recompose the caller.
    return adsRepository.getValidAds().collectAsState().value
}

@Composable
fun rememberAdManagerNativeAdsState(
    maxAdsRequest: Int,
    refresh: Boolean,
    adLoaderBuilder: AdLoader.Builder,
    adOptionsBuilder: AdManagerAdViewOptions.Builder,
    isPreRide: Boolean
): List<NativeAd> {
    // Reloads the ads every time the refresh toggle flips
    LaunchedEffect(refresh) {
        val adsLoader = if (isPreRide) MultiAdLoader.getAltInstance() else MultiAdLoader.getMainInstance()
        adsLoader.initializeWithGamOptions(adLoaderBuilder, adOptionsBuilder)
        val adRequest = AdManagerAdRequest.Builder().build()
        // Uses the Ad Manager request and the loader's multiple-ad request path in place of
        // requestAds.
        adsLoader.requestAdsMultiple(adRequest, maxAdsRequest)
    }

    val adsRepository = if (isPreRide) NativeAdCache.getAltInstance() else NativeAdCache.getMainInstance()
    return adsRepository.getValidAds().collectAsState().value
}

@Composable
fun rememberShowFallbackAdsState(isPreRide: Boolean): Boolean {
    val fallbackAdsRepository =
        if (isPreRide) FallbackAdsState.getAltInstance() else FallbackAdsState.getMainInstance()

    // Keyed on Unit, so the effect is set up once per entry into composition. Leaving composition
    // resets the flag to false, so a later screen does not inherit a true value.
    DisposableEffect(Unit) {
        onDispose {
            fallbackAdsRepository.setShowFallbackAds(false)
        }
    }

    // Returns the flag's current value and recomposes the caller when it changes.
    return fallbackAdsRepository.getShowFallbackAds().collectAsState().value
}
