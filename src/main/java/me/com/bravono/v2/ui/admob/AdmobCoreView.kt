/*
 * Wraps Google Mobile Ads for Jetpack Compose: it sizes adaptive banners, loads banner and native
 * ads into observable state, and supplies option and loader builders. AdmobNativeView hosts a
 * ComposeView inside a NativeAdView and publishes that NativeAdView through NativeAdViewLocal. The
 * headline, body, icon, call-to-action, AdChoices and media composables read that local and
 * register their own views as the ad's asset views. Each load helper starts one request per
 * composition in a DisposableEffect and returns null until an ad arrives or after a failure. After
 * the native ad is bound, a layout pass is posted to the enclosing AndroidComposeView.
 */
package me.com.bravono.v2.ui.admob

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.AdManagerAdViewOptions
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Defaults to null, so every asset composable below returns without drawing anything when it is
 * used outside an AdmobNativeView.
 */
val NativeAdViewLocal = staticCompositionLocalOf<NativeAdView?> { null }

@Composable
fun rememberAdmobAdaptiveBannerSize(): AdSize {
    val context = LocalContext.current
    // There are no remember keys, so the size is computed once for this call site and later width
    // changes are not picked up.
    return remember {
        val adWidthPixels = context
            .resources
            .displayMetrics
            .widthPixels
        val density = context
            .resources
            .displayMetrics
            .density

        // On API 30 and later, the current window bounds are used instead of the display width.
        // This falls back to the display width if the WindowManager or its metrics come back null.
        val adWidth: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = context.getSystemService(WindowManager::class.java)?.currentWindowMetrics
            windowMetrics?.bounds?.width() ?: adWidthPixels
        } else {
            adWidthPixels
        }
        // Converts pixels to dp and truncates. For example, 1080 px at density 2.75 gives 392.7,
        // which becomes 392 dp.
        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (adWidth / density).toInt())
    }
}

@Composable
fun rememberAdmobBannerView(
    unitId: String,
    adSize: AdSize
): AdView {
    val context = LocalContext.current
    // There are no remember keys, so later changes to unitId or adSize do not rebuild or
    // reconfigure this AdView.
    return remember {
        AdView(context).apply {
            setAdSize(adSize)
            setAdUnitId(unitId)
        }
    }
}

@Composable
fun rememberAdmobBannerAdState(
    unitId: String,
    adSize: AdSize
): AdView? {
    val state = remember {
        mutableStateOf<AdView?>(null)
    }
    val adView = rememberAdmobBannerView(
        unitId = unitId,
        adSize = adSize
    )

    // Keyed on Unit, so this runs once while the composable stays in composition. The listener is
    // attached before loadAd so no callback is missed. The returned value stays null until
    // onAdLoaded and returns to null on failure. Leaving composition destroys the AdView.
    DisposableEffect(Unit) {
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                state.value = adView
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                state.value = null
            }
        })
        adView.loadAd(AdRequest.Builder().build())

        onDispose {
            adView.destroy()
        }
    }
    // Reading state.value during composition makes callers recompose when the load succeeds or
    // fails.
    return state.value
}

@Composable
fun rememberAdmobNativeAdState(
    unitId: String
): NativeAd? {
    val state = remember {
        mutableStateOf<NativeAd?>(null)
    }
    val context = LocalContext.current

    // Uses the same single-run pattern as the banner. forNativeAd stores the delivered ad, a
    // failure clears it, and disposal destroys whatever ad is held and resets the state to null.
    DisposableEffect(Unit) {
        val adLoader = AdLoader.Builder(context, unitId)
            .forNativeAd {
                state.value = it
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    state.value = null
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
        onDispose {
            state.value?.destroy()
            state.value = null
        }
    }
    return state.value
}

/**
 * Enables manual impressions. The builder is remembered without keys and returned unbuilt, so
 * callers can chain further settings before build().
 */
@Composable
fun rememberNativeAdOptions(): AdManagerAdViewOptions.Builder {
    val builder = remember {
        AdManagerAdViewOptions.Builder()
            .setManualImpressionsEnabled(true)
    }
    return builder
}

@Composable
fun rememberNativeAdOptions(
    requestMultipleImages: Boolean = false,
    requestCustomMuteThisAd: Boolean = false,
    videoOptions: VideoOptions? = null,
    mediaAspectRatio: Int = 1,
    adType: Int = 1,
): NativeAdOptions.Builder {
    // Created once per call site, so arguments passed on later recompositions are ignored. The
    // builder is returned unbuilt for the caller to finish.
    val builder = remember {
        NativeAdOptions.Builder()
            .setMediaAspectRatio(mediaAspectRatio)
            .setAdChoicesPlacement(adType)
            .setRequestMultipleImages(requestMultipleImages)
            .setRequestCustomMuteThisAd(requestCustomMuteThisAd)
            .apply {
                // Video options are only set when provided, leaving the library default otherwise.
                videoOptions?.let {
                    setVideoOptions(videoOptions)
                }
            }
    }
    return builder
}

@Composable
fun rememberNativeAdLoader(
    unitId: String,
): AdLoader.Builder {
    val context = LocalContext.current
    // Returns a fresh, unconfigured builder per call site. The caller adds ad handlers and
    // options, then builds and loads.
    return remember {
        AdLoader.Builder(context, unitId)
    }
}

@Composable
fun rememberAdOptionsLandscape(
    requestMultipleImages: Boolean = false,
    requestCustomMuteThisAd: Boolean = false,
    videoOptions: VideoOptions? = null,
    adType: Int = 1
): NativeAdOptions.Builder {
    // Identical to rememberNativeAdOptions except that the media aspect ratio is fixed at 2.
    return rememberNativeAdOptions(requestMultipleImages = requestMultipleImages,
        requestCustomMuteThisAd = requestCustomMuteThisAd,
        videoOptions = videoOptions,
        mediaAspectRatio = 2,
        adType = adType)
}

@Composable
fun rememberGamAdOptionsLandscape(): AdManagerAdViewOptions.Builder {
    // With no arguments, Kotlin prefers the parameterless overload over the one whose parameters
    // all have defaults. This therefore returns the manual-impressions AdManagerAdViewOptions
    // builder.
    return rememberNativeAdOptions()
}

@Composable
fun AdmobNativeView(
    nativeAd: NativeAd,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The generated IDs are kept across recompositions so that update can find the same views that
    // factory created.
    val composeViewId = remember { mutableStateOf(View.generateViewId()) }
    val nativeAdViewId = remember { mutableStateOf(View.generateViewId()) }

    // Builds the view tree once. The NativeAdView is the root handed to AndroidView, and a
    // full-size ComposeView is its only child.
    val factory = remember {
        { context: Context ->
            val composeView = ComposeView(context).apply {
                id = composeViewId.value
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            NativeAdView(context).apply {
                id = nativeAdViewId.value
                addView(composeView)
            }
        }
    }

    // Re-created when nativeAd or content changes. findViewById also matches the root itself, so
    // the nativeAdView lookup returns the root NativeAdView.
    val update = remember(nativeAd, content) {
        { view: NativeAdView ->
            val contentView = view.findViewById<ComposeView>(composeViewId.value)
            val nativeAdView = view.findViewById<NativeAdView>(nativeAdViewId.value)
            contentView.setContent {
                // Providing the NativeAdView lets the nested asset composables register themselves
                // as its headline, body, icon and other views.
                CompositionLocalProvider(NativeAdViewLocal provides nativeAdView) { content() }
                // Runs after the content's composition is applied, so asset views are registered
                // before the ad is bound. It is keyed on nativeAd, so it rebinds only when the ad
                // changes.
                LaunchedEffect(nativeAd) {
                    nativeAdView.setNativeAd(nativeAd)
                    // Binding fills the asset views with new content, so the enclosing Compose
                    // host is asked to measure again.
                    contentView.requestAndroidComposeViewLayout()
                }
            }
        }
    }

    AndroidView(
        factory = factory,
        modifier = modifier,
        update = update
    )
}

@Composable
fun AdmobNativeHeadlineView(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Draws nothing unless an enclosing AdmobNativeView supplies the ad view.
    val nativeAdView = NativeAdViewLocal.current ?: return
    val context = LocalContext.current
    // One ComposeView is kept per call site and reused as the headline asset view.
    val composeViewId = remember { ComposeView(context).apply { id = View.generateViewId() } }

    // The factory registers the view as the ad's headline view, sets the Compose content, and
    // returns that same view to AndroidView.
    val factory = remember(nativeAdView, composeViewId, content) {
        { _: Context ->
            nativeAdView.headlineView = composeViewId
            composeViewId.setContent(content)
            composeViewId
        }
    }

    AndroidView(factory = factory, modifier = modifier)
}

@Composable
fun AdmobNativeBodyView(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Same pattern as the headline, registering the view as the body asset.
    val nativeAdView = NativeAdViewLocal.current ?: return
    val context = LocalContext.current
    val composeViewId = remember { ComposeView(context).apply { id = View.generateViewId() } }

    val factory = remember(nativeAdView, composeViewId, content) {
        { _: Context ->
            nativeAdView.bodyView = composeViewId
            composeViewId.setContent(content)
            composeViewId
        }
    }

    AndroidView(factory = factory, modifier = modifier)
}

@Composable
fun AdmobNativeIconView(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Same pattern as the headline, registering the view as the icon asset.
    val nativeAdView = NativeAdViewLocal.current ?: return
    val context = LocalContext.current
    val composeViewId = remember { ComposeView(context).apply { id = View.generateViewId() } }

    val factory = remember(nativeAdView, composeViewId, content) {
        { _: Context ->
            nativeAdView.iconView = composeViewId
            composeViewId.setContent(content)
            composeViewId
        }
    }

    AndroidView(factory = factory, modifier = modifier)
}

@Composable
fun AdmobNativeCTAView(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Same pattern as the headline, registering the view as the call-to-action asset.
    val nativeAdView = NativeAdViewLocal.current ?: return
    val context = LocalContext.current
    val composeViewId = remember { ComposeView(context).apply { id = View.generateViewId() } }

    val factory = remember(nativeAdView, composeViewId, content) {
        { _: Context ->
            nativeAdView.callToActionView = composeViewId
            composeViewId.setContent(content)
            composeViewId
        }
    }

    AndroidView(factory = factory, modifier = modifier)
}

@Composable
fun AdmobNativeChoicesView(
    modifier: Modifier = Modifier
) {
    val nativeAdView = NativeAdViewLocal.current ?: return
    val context = LocalContext.current

    val factory = remember(context) {

        { _: Context ->
            AdChoicesView(context).apply {
                // Minimum size is in pixels, so the AdChoices view stays at least 15 by 15 px even
                // when its content is empty.
                minimumWidth = 15
                minimumHeight = 15
            }
        }
    }
    // Registration happens in update, which runs after creation and again when the NativeAdView
    // changes.
    val update = remember(nativeAdView) {
        { view: AdChoicesView ->
            nativeAdView.setAdChoicesView(view)
        }
    }
    AndroidView(factory = factory, modifier = modifier, update = update)
}

@Composable
fun AdmobNativeMediaView(
    modifier: Modifier = Modifier
) {
    val nativeAdView = NativeAdViewLocal.current ?: return

    val factory = remember {

        { context: Context ->
            MediaView(context)
        }
    }
    // The MediaView is handed to the NativeAdView in update, after creation and again whenever the
    // NativeAdView changes.
    val update = remember(nativeAdView) {
        { view: MediaView ->
            nativeAdView.mediaView = view
        }
    }
    AndroidView(factory = factory, modifier = modifier, update = update)
}

// Posts a layout request to the nearest AndroidComposeView above this view.
fun View.requestAndroidComposeViewLayout(): Boolean {
    // Returns post's result, which is true when the runnable was queued. Deferring runs the
    // request after the current layout work.
    return post {
        parent.findAndroidComposeViewParent()?.requestLayout()
    }
}

/**
 * Climbs the parent chain, matching by simple class name rather than by type. If no ancestor
 * matches, the walk ends at a null parent and returns null, so no layout is requested.
 */
fun ViewParent?.findAndroidComposeViewParent(): ViewParent? {
    return if (this is View && javaClass.simpleName == "AndroidComposeView") {
        this
    } else if (this != null) {
        parent.findAndroidComposeViewParent()
    } else {
        null
    }
}
