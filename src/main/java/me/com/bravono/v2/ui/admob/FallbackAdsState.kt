/*
 * Holds one observable flag per instance telling whether fallback content should be shown in place
 * of native ads; MultiAdLoader sets it to true when a request is blocked or fails and the matching
 * cache is empty.
 */
package me.com.bravono.v2.ui.admob

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FallbackAdsState {

    private val logTag = FallbackAdsState::class.java.simpleName
    internal var loggingEnabled = false
    /**
     * Starts false; MutableStateFlow skips assignments equal to its current value, so setting true
     * repeatedly emits only once to collectors.
     */
    private val showFallbackAds: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private fun logDebug(message: String) {
        if (this.loggingEnabled) {
            Log.d(this.logTag, message)
        }
    }

    fun getShowFallbackAds(): StateFlow<Boolean> {
        this.logDebug("Getting show fallback ads: " + this.showFallbackAds.value)
        return this.showFallbackAds
    }

    fun setLoggingEnabled(logging: Boolean) {
        this.loggingEnabled = logging
    }

    fun setShowFallbackAds(showFallbackAds: Boolean) {
        this.logDebug("Setting show fallback ads: $showFallbackAds")
        this.showFallbackAds.value = showFallbackAds
    }

    companion object {

        internal val mainInstance = FallbackAdsState()

        internal val altInstance = FallbackAdsState()

        fun getMainInstance() : FallbackAdsState {
            return mainInstance
        }

        fun getAltInstance() : FallbackAdsState {
            return altInstance
        }
    }
}
