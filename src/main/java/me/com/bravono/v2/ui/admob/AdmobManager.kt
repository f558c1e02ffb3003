/*
 * Runs AdMob start-up: initiate checks for Google services, then requestConsent and handleConsent
 * fetch consent status and may show the consent form. Each branch ends by initializing the SDK
 * once and calling onReady. Once the SDK reports completion, adapter readiness is recorded and
 * AdConfig and helper logging are set, partly from Remote Config. Three process-wide flags on this
 * singleton make repeat calls skip the consent lookup and re-initialization.
 */
package me.com.bravono.v2.ui.admob

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import com.norvevik.XmsUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider

/**
 * Manages AdMob consent, SDK initialization and ad configuration.
 */
object AdmobManager {

    private const val ENABLED = true

    private const val DEFAULT_REQUEST_BUFFER = 60_000L
    private const val DEFAULT_CACHE_TIME = 3_600_000L
    private const val DEFAULT_ADS_PER_REQUEST = 5
    private const val DEFAULT_REFRESH_TIME = 10_000L

    /**
     * Set only by onInitComplete: true if at least one adapter reports READY, and false before
     * initialization finishes or when the adapter map is empty.
     */
    private var adsLoaded = false
    private var initialized = false

    /**
     * This flag becomes the default for forceReload, so after the first requestConsent call every
     * later default call skips the consent lookup.
     */
    private var consentRequested = false

    fun requestConsent(
        activity: Activity,
        isDirectedForChildren: Boolean = false,
        forceReload: Boolean = consentRequested,
        onReady: () -> Unit = {}
    ) {
        // Example: a first call with defaults has forceReload false and goes through the consent
        // flow; a second call defaults to true and only initializes and calls onReady.
        if (forceReload) {
            initialize(activity.applicationContext)
            onReady()
            return
        }
        consentRequested = true

        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(isDirectedForChildren).build()
        val consentInfo = UserMessagingPlatform.getConsentInformation(activity)

        consentInfo.requestConsentInfoUpdate(activity, params, {
            handleConsent(
                consentInfo.canRequestAds(),
                consentInfo.consentStatus,
                activity,
                onReady
            )
        }, {
            // A failed consent info update still initializes ads and calls onReady.
            loadAds(activity, onReady)
        })
    }

    fun handleConsent(
        canRequestAds: Boolean,
        consentStatus: Int,
        activity: Activity,
        onReady: () -> Unit
    ) {
        // The form is loaded when ads may be requested or consent is required, but shown only when
        // it is required; a form load error still falls through to loadAds.
        if (canRequestAds || consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            UserMessagingPlatform.loadConsentForm(activity, { form ->
                if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    form.show(activity) {
                        loadAds(activity, onReady)
                    }
                } else {
                    loadAds(activity, onReady)
                }
            }, {
                loadAds(activity, onReady)
            })
        } else {
            loadAds(activity, onReady)
        }
    }

    fun loadAds(activity: Activity, onReady: () -> Unit) {
        initialize(activity.applicationContext)
        onReady()
    }


    /**
     * Initializes the Mobile Ads SDK once.
     * Non-blocking - initializes SDK asynchronously.
     */
    fun initialize(context: Context) {
        // The flag is set before the asynchronous SDK call, so repeated calls return at once even
        // while initialization is still running.
        if (initialized) return
        initialized = true

        // Initialize AdMob SDK
        MobileAds.initialize(context) { status ->
            onInitComplete(status)
        }
    }

    // Initialization is complete then apply config values from Firebase Remote Config
    private fun onInitComplete(status: InitializationStatus) {
        val statusMap = status.adapterStatusMap
        adsLoaded = statusMap.values
            .any { it.initializationState == AdapterStatus.State.READY }

        applyRemoteConfig()
    }

    /**
     * Applies the ad configuration, partly from Firebase Remote Config.
     */
    fun applyRemoteConfig() {
        applyUnderageTag()
        disableAdOptions()
        applyAdsPerRequest()
        applyRequestBuffer()
        applyCacheTime()
        applyRefreshTime()
    }


    /**
     * Enables ads.
     */
    private fun applyUnderageTag() {
        AdConfig.enabled = ENABLED
    }


    /**
     * Turns logging off on both the main and alt instance of each of the four ad helper classes.
     */
    private fun disableAdOptions() {
        NativeAdCache.mainInstance.loggingEnabled = false
        NativeAdCache.altInstance.loggingEnabled = false
        MultiAdLoader.mainInstance.loggingEnabled = false
        MultiAdLoader.altInstance.loggingEnabled = false
        AdRequestBuffer.mainInstance.loggingEnabled = false
        AdRequestBuffer.altInstance.loggingEnabled = false
        FallbackAdsState.mainInstance.loggingEnabled = false
        FallbackAdsState.altInstance.loggingEnabled = false
    }


    /**
     * Applies the admob_ad_refresh_time remote config.
     * Default is 10 seconds if missing or not a number.
     */
    private fun applyRefreshTime() {
        val configValue =
            RemoteConfigProvider.getRemoteString("admob_ad_refresh_time").toLongOrNull()

        // The remote value is read as whole seconds and scaled to milliseconds, so "15" gives
        // 15000; any parsed number, including 0 or a negative one, is used as is.
        AdConfig.retryDelay = if (configValue == null)
            DEFAULT_REFRESH_TIME else configValue * 1000L
    }

    /**
     * Sets the ad cache duration to 1 hour (3600000ms).
     */
    private fun applyCacheTime() {
        AdConfig.cacheDuration = DEFAULT_CACHE_TIME
    }

    /* Applies the admob_ads_request_buffer remote config.
       Default is 60 seconds if missing or not a number.
     */
    private fun applyRequestBuffer() {
        val configValue =
            RemoteConfigProvider.getRemoteString("admob_ads_request_buffer").toLongOrNull()

        // The same seconds-to-milliseconds rule applies: "30" gives 30000, while empty or
        // non-numeric text gives the 60000 default.
        AdConfig.requestInterval =
            if (configValue == null) DEFAULT_REQUEST_BUFFER else configValue * 1000L

    }

    /**
     * Applies the admob_ads_per_request remote config.
     * Default is 5 ads per request if missing or not a number.
     */
    private fun applyAdsPerRequest() {
        val configValue =
            RemoteConfigProvider.getRemoteString("admob_ads_per_request").toIntOrNull()

        // The value is stored as maxRetries without scaling, so "3" gives 3.
        AdConfig.maxRetries =
            if (configValue == null) DEFAULT_ADS_PER_REQUEST else configValue
    }

    fun initiate(context: Context, activity: Activity) {
        // Consent is requested only when XmsUtils.isGmsAvailable(context) is true; otherwise this call does
        // nothing.
        CoroutineScope(Dispatchers.IO).launch {
            // The availability check runs on Dispatchers.IO; requestConsent is then posted to the
            // activity's UI thread with its default arguments.
            if (XmsUtils.isGmsAvailable(context)) {
                activity.runOnUiThread { requestConsent(activity) }
            }
        }
    }

    fun isAdsLoaded(): Boolean = adsLoaded

}
