/*
 * Requests native ads through one AdMob AdLoader per instance and hands each finished batch to the
 * matching NativeAdCache. It uses AdRequestBuffer to space requests and FallbackAdsState to signal
 * when no ads are available. An instance must first be set up with either GAM or native options,
 * or the request methods return at once. Loaded ads collect in a list and move to the cache once
 * the loader reports it has stopped loading, whether the last callback was a success or a failure.
 */
package me.com.bravono.v2.ui.admob

import android.util.Log
import com.google.android.gms.ads.formats.AdManagerAdViewOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Downloads multiple Admob Native Ads over time,
 * with central logic to prevent too-frequent ad requests.
 * Implemented as a Singleton with two main instances.
 */
class MultiAdLoader {

    private val logTag = MultiAdLoader::class.java.simpleName
    internal var loggingEnabled = false
    /**
     * Assigned only by the first initializer call; the request methods check initialized before
     * touching it.
     */
    private lateinit var adLoader: AdLoader
    /**
     * Only the options matching the initializer that ran are built; the other stays unassigned.
     */
    private lateinit var gamAdOptions: AdManagerAdViewOptions
    private lateinit var adOptions: NativeAdOptions
    private val noAdsMessage = "MultiAdLoader no ads in cache"
    /**
     * Ads of the batch in progress; copied before being handed to the cache, because it is cleared
     * right after.
     */
    private val loadedAds: MutableList<NativeAd> = mutableListOf()
    /**
     * Shared by both initializers, so whichever runs first fixes the option type until
     * setInitialized(false).
     */
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    private fun createAdListener(): AdListener {
        return object : AdListener() {

            override fun onAdClicked() {
                super.onAdClicked()
                logDebug("Native ad was clicked")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                logDebug("Native ad failed: " + adError.message)
                onAdLoadFailure()
            }

            override fun onAdImpression() {
                super.onAdImpression()
                logDebug("Native ad got impression")
            }
        }
    }

    /**
     * isGam chooses between AdManager view options and native ad options; forNativeAd routes every
     * loaded ad to onNativeAdLoaded.
     */
    private fun createAdLoader(adLoaderBuilder: AdLoader.Builder, isGam: Boolean = false): AdLoader {
        val builder = adLoaderBuilder.forNativeAd {
            onNativeAdLoaded(it)
        }.withAdListener(
            this.createAdListener()
        )
        if (isGam) {
            builder.withAdManagerAdViewOptions(this.gamAdOptions)
        } else {
            builder.withNativeAdOptions(this.adOptions)
        }
        return builder.build()
    }

    private fun buildGamAdOptions(optionsBuilder: AdManagerAdViewOptions.Builder): AdManagerAdViewOptions {
        return optionsBuilder.build()
    }

    private fun buildNativeAdOptions(optionsBuilder: NativeAdOptions.Builder): NativeAdOptions {
        return optionsBuilder.build()
    }

    /**
     * Compares identity with mainInstance, so any instance other than the main one, including one
     * built with the constructor, uses the alt helpers.
     */
    private fun getFallbackAds(): FallbackAdsState {
        return if (this == mainInstance) {
            FallbackAdsState.getMainInstance()
        } else {
            FallbackAdsState.getAltInstance()
        }
    }

    private fun getAdCache(): NativeAdCache {
        return if (this == mainInstance) {
            NativeAdCache.getMainInstance()
        } else {
            NativeAdCache.getAltInstance()
        }
    }

    private fun getRequestBuffer(): AdRequestBuffer {
        return if (this == mainInstance) {
            AdRequestBuffer.getMainInstance()
        } else {
            AdRequestBuffer.getAltInstance()
        }
    }

    /**
     * Runs only when adLoader.isLoading() returns false. Ads that arrived before the failure are still
     * cached. With none, fallback is shown only if the cache is also empty, and the failure is
     * tracked.
     */
    private fun onAdLoadFailure() {
        if (!adLoader.isLoading()) {
            if (loadedAds.isNotEmpty()) {
                this.logDebug("onAdLoadFailure: " + loadedAds.size + " ads loaded")
                this.logDebug("onAdLoadFailure: caching ads in multi ad cache")
                // Passes a copy because the next line clears loadedAds; passing the list itself
                // would empty the cache's batch as well.
                this.getAdCache().refreshCache(loadedAds.toMutableList())
                this.logDebug("Removing loaded ads after saving to cache")
                loadedAds.clear()
            } else {
                this.logDebug("onAdLoadFailure: 0 ads were loaded")
                if (!this.getAdCache().hasCachedAds()) {
                    this.logDebug(this.noAdsMessage)
                    this.getFallbackAds().setShowFallbackAds(true)
                }
                AnalyticsTracker.getInstance().trackPushToken("admob_ads_failed")
            }
        }
    }

    /**
     * Ads accumulate here and are handed to the cache only when adLoader.isLoading() returns false, so the
     * whole batch replaces the cache in one step.
     */
    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        this.logDebug("onNativeAdLoaded: ad loaded")
        this.loadedAds.add(nativeAd)
        // Example: if isLoading() is still true for the first two of three ads and false for the
        // third, the first two calls only append and the third caches all three at once.
        if (!adLoader.isLoading()) {
            this.logDebug("onNativeAdLoaded: " + loadedAds.size + " ads loaded")
            this.logDebug("onNativeAdLoaded: caching ads in multi ad cache")
            this.getAdCache().refreshCache(loadedAds.toMutableList())
            this.logDebug("Removing loaded ads after saving to cache")
            loadedAds.clear()
        }
    }

    private fun logDebug(message: String) {
        if (this.loggingEnabled) {
            Log.d(this.logTag, message)
        }
    }

    fun isInitialized(): Boolean {
        return this.initialized.get()
    }

    fun initializeWithGamOptions(adLoaderBuilder: AdLoader.Builder,
        adOptionsBuilder: AdManagerAdViewOptions.Builder) {
        // getAndSet marks the loader initialized before building, so a second call of either
        // initializer returns at once and the first call's options stay.
        if (this.initialized.getAndSet(true)) {
            logDebug("MultiAdLoader is already initialized")
            return
        }
        this.gamAdOptions = buildGamAdOptions(adOptionsBuilder)
        this.adLoader = createAdLoader(adLoaderBuilder, true)
        this.logDebug("MultiAdLoader initialized successfully")
    }

    fun initializeWithNativeOptions(adLoaderBuilder: AdLoader.Builder,
        adOptionsBuilder: NativeAdOptions.Builder) {
        if (this.initialized.getAndSet(true)) {
            logDebug("MultiAdLoader is already initialized")
            return
        }
        this.adOptions = buildNativeAdOptions(adOptionsBuilder)
        this.adLoader = createAdLoader(adLoaderBuilder)
        this.logDebug("MultiAdLoader initialized successfully")
    }

    fun requestAds(adRequest: AdRequest, desiredAdCount: Int) {
        if (!this.initialized.get()) {
            this.logDebug("MultiAdLoader is not initialized")
            return
        }
        // Checked before the buffer, so an in-flight load is left alone and never raises fallback.
        if (adLoader.isLoading()) {
            this.logDebug("MultiAdLoader already loading ads")
        } else if (!this.getRequestBuffer().canRequestAds()) {
            this.logDebug("MultiAdLoader can't request ads")
            // Fallback is raised only when the cache list is empty; a blocked request with cached
            // ads keeps them.
            if (!this.getAdCache().hasCachedAds()) {
                this.logDebug(this.noAdsMessage)
                this.getFallbackAds().setShowFallbackAds(true)
            }
        } else {
            this.logDebug("MultiAdLoader can now request ads")
            this.logDebug("Removing previous ads before new ads")
            // Drops ads from an earlier batch that never reached the cache, so the new batch
            // starts empty.
            if (this.loadedAds.isNotEmpty()) {
                this.loadedAds.clear()
            }
            this.adLoader.loadAds(adRequest, desiredAdCount)
            // The time is stored as soon as the request is issued, so a failed load also waits out
            // the full interval; for the main and alt instances the flag matches the slot
            // canRequestAds reads.
            this.getRequestBuffer().recordRequestTime(this == altInstance)
        }
    }

    /**
     * Issues desiredAdCount separate loadAd calls on the same loader instead of one loadAds call;
     * a count of 0 or less sends nothing but still records the request time.
     */
    fun requestAdsMultiple(adRequest: AdManagerAdRequest, desiredAdCount: Int) {
        if (!this.initialized.get()) {
            this.logDebug("MultiAdLoader is not initialized")
            return
        }
        if (adLoader.isLoading()) {
            this.logDebug("MultiAdLoader already loading ads")
        } else if (!this.getRequestBuffer().canRequestAds()) {
            this.logDebug("MultiAdLoader can't request ads")
            if (!this.getAdCache().hasCachedAds()) {
                this.logDebug(this.noAdsMessage)
                this.getFallbackAds().setShowFallbackAds(true)
            }
        } else {
            this.logDebug("MultiAdLoader can now request ads")
            this.logDebug("Removing previous ads before new ads")
            if (this.loadedAds.isNotEmpty()) {
                this.loadedAds.clear()
            }
            for (i in 0 until desiredAdCount) {
                this.adLoader.loadAd(adRequest)
            }
            this.getRequestBuffer().recordRequestTime(this == altInstance)
        }
    }

    fun setLoggingEnabled(logging: Boolean) {
        this.loggingEnabled = logging
    }

    /**
     * Setting false lets an initializer run again and replace the loader and options.
     */
    fun setInitialized(init: Boolean) {
        this.initialized.set(init)
    }

    companion object {

        /**
         * The two instances keep separate loaders, batches, caches, buffers and fallback flags.
         */
        internal val mainInstance = MultiAdLoader()

        internal val altInstance = MultiAdLoader()

        fun getMainInstance() : MultiAdLoader {
            return mainInstance
        }

        fun getAltInstance() : MultiAdLoader {
            return altInstance
        }
    }
}
