/*
 * Holds process-wide ad settings as mutable fields on one object; each getter and setter reads or
 * writes a single field directly, so a change applies to every later check that reads it.
 */
package me.com.bravono.v2.ui.admob

/**
 * Centralized configuration for ad loading.
 */
object AdConfig {

    internal var maxRetries: Int = 5

    internal var enabled: Boolean = true

    internal var retryDelay: Long = 10000

    /**
     * Minimum milliseconds between ad requests, compared in AdRequestBuffer.canRequestAds; 60000
     * is one minute.
     */
    internal var requestInterval: Long = 60000

    /**
     * Milliseconds a cached batch stays valid; 3600000 is one hour.
     */
    internal var cacheDuration: Long = 3600000

    fun getCacheDuration(): Long {
        return this.cacheDuration
    }

    fun isEnabled(): Boolean {
        return this.enabled
    }

    fun getMaxRetries(): Int {
        return this.maxRetries
    }

    fun getRetryDelay(): Long {
        return this.retryDelay
    }

    fun getRequestInterval(): Long {
        return this.requestInterval
    }

    fun setCacheDuration(duration: Long) {
        this.cacheDuration = duration
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setMaxRetries(retries: Int) {
        this.maxRetries = retries
    }

    fun setRetryDelay(delay: Long) {
        this.retryDelay = delay
    }

    fun setRequestInterval(interval: Long) {
        this.requestInterval = interval
    }
}
