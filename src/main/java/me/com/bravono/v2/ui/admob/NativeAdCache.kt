/*
 * Keeps the latest batch of native ads in a StateFlow and expires the whole batch together once
 * AdConfig's cache duration has passed since the last refresh. refreshCache stamps the time,
 * destroys the old ads and stores the new list. getValidAds checks expiry only when called,
 * clearing and destroying ads before returning the flow.
 */
package me.com.bravono.v2.ui.admob

import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Caches native ad instances, and manages expiration of entire cache
 * based on time caching began.
 */
class NativeAdCache {

    private val logTag = NativeAdCache::class.java.simpleName
    internal var loggingEnabled = false
    /**
     * 0 means never cached, so the first expiry check sees the full epoch time as elapsed and
     * treats the cache as expired.
     */
    private val lastCacheTime: MutableStateFlow<Long> = MutableStateFlow(0L)
    private val lastCacheTimeFlow: StateFlow<Long> = lastCacheTime.asStateFlow()
    private val cachedAds: MutableStateFlow<List<NativeAd>> = MutableStateFlow(emptyList())

    private fun cacheAds(ads: List<NativeAd>) {
        this.logDebug("Caching ads in cache: " + ads.size + " new ads")
        this.cachedAds.value = ads
    }

    private fun isCacheExpired(): Boolean {
        val elapsed = System.currentTimeMillis() - this.getLastCacheTime()
        this.logDebug("Checking cache expired: " + elapsed + " ms elapsed")
        // Example: refreshed at T and checked at T+3600000 gives elapsed 3600000, which counts as
        // expired.
        return elapsed >= AdConfig.getCacheDuration()
    }

    private fun logDebug(message: String) {
        if (this.loggingEnabled) {
            Log.d(this.logTag, message)
        }
    }

    private fun recordCacheTime() {
        val now = System.currentTimeMillis()
        this.logDebug("Recording last cache time: $now")
        this.lastCacheTime.value = now
    }

    private fun clearAds() {
        this.logDebug("Removing and destroying ads from cache")
        this.cachedAds.value.forEach {
            it.destroy()
        }
        this.cachedAds.value = emptyList()
    }

    fun getValidAds(): StateFlow<List<NativeAd>> {
        if (this.isCacheExpired()) {
            this.logDebug("Ad cache has expired, so removing ads")
            this.clearAds()
        }
        return this.cachedAds
    }

    fun getLastCacheTime(): Long {
        return this.lastCacheTimeFlow.value
    }

    /**
     * Reads the list without checking expiry, so ads past the cache duration still count until
     * getValidAds clears them.
     */
    fun hasCachedAds(): Boolean {
        return this.cachedAds.value.isNotEmpty()
    }

    /**
     * An empty list still restarts the expiry clock and leaves the cache empty.
     */
    fun refreshCache(nativeAds: List<NativeAd>) {
        this.logDebug("Refresh ad cache with: " + nativeAds.size + " ads")
        this.recordCacheTime()
        this.clearAds()
        this.cacheAds(nativeAds)
    }

    fun setLoggingEnabled(logging: Boolean) {
        this.loggingEnabled = logging
    }

    /**
     * Setting 0 makes the next getValidAds call expire the cache.
     */
    fun setLastCacheTime(time: Long) {
        this.lastCacheTime.value = time
    }

    companion object {

        internal val mainInstance = NativeAdCache()

        internal val altInstance = NativeAdCache()

        fun getMainInstance() : NativeAdCache {
            return mainInstance
        }

        fun getAltInstance() : NativeAdCache {
            return altInstance
        }
    }
}
