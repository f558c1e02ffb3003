/*
 * Decides whether a new ad request may be sent by comparing the time since the last stored request
 * with AdConfig's request interval, keeping the timestamps in AppPreferences. The main and alt
 * instances each read and write their own stored slot, chosen by the boolean passed to
 * AppPreferences.
 */
package me.com.bravono.v2.ui.admob

import android.util.Log
import me.com.bravono.infrastructure.preferences.AppPreferences

/**
 * Buffers requests over time, recording timestamp of the last request per Ad Loader,
 * to prevent too-frequent Admob Ad requests.
 */
class AdRequestBuffer {

    private val logTag = AdRequestBuffer::class.java.simpleName
    internal var loggingEnabled = false

    private fun isAltInstance(): Boolean {
        return this == altInstance
    }

    private fun logDebug(message: String) {
        if (this.loggingEnabled) {
            Log.d(this.logTag, message)
        }
    }

    fun canRequestAds(): Boolean {
        // A missing timestamp becomes 0, so elapsed equals the current epoch time and the first
        // request passes; with a request at T and now T+45000, 45000 < 60000 blocks it.
        val elapsed = System.currentTimeMillis() - this.getLastRequestTime(this.isAltInstance())
        this.logDebug("Checking request buffer: " + elapsed + " ms elapsed")
        return elapsed >= AdConfig.getRequestInterval()
    }

    fun getLastRequestTime(isAdminMode: Boolean): Long {
        return AppPreferences.getAdmobLastRequest(isAdminMode) ?: 0L
    }

    fun recordRequestTime(isAdminMode: Boolean) {
        AppPreferences.setAdmobLastRequest(isAdminMode, System.currentTimeMillis())
    }

    fun setLoggingEnabled(logging: Boolean) {
        this.loggingEnabled = logging
    }

    fun saveRequestTime(isAdminMode: Boolean, time: Long) {
        AppPreferences.setAdmobLastRequest(isAdminMode, time)
    }

    companion object {

        internal val mainInstance = AdRequestBuffer()

        internal val altInstance = AdRequestBuffer()

        fun getMainInstance() : AdRequestBuffer {
            return mainInstance
        }

        fun getAltInstance() : AdRequestBuffer {
            return altInstance
        }
    }
}
