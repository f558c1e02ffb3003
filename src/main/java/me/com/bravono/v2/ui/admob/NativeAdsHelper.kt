/*
 * Reads NativeAd fields with empty-string or null fallbacks and derives a display duration from
 * the video length.
 */
package me.com.bravono.v2.ui.admob

import com.google.android.gms.ads.nativead.NativeAd

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

/**
 * Helper functions to extract data from NativeAd.
 */
fun NativeAd.getAdHeadline(): String {
    return headline ?: ""
}

fun NativeAd.getBody(): String {
    return body ?: ""
}

fun NativeAd.getStarRating(): Float? {
    // A rating of 0 is returned as null, so callers treat it as absent.
    return starRating?.toFloat()?.takeIf { it != 0f }
}

fun NativeAd.getHeadlineText(): String = headline ?: ""

fun NativeAd.hasVideo(): Boolean {
    return mediaContent?.hasVideoContent() == true
}

suspend fun NativeAd.getDuration(defaultDuration: Long = 10000L): Long {
    if (!hasVideo()) return defaultDuration
    
    return try {
        // Polls every 100 ms for up to one second until the video duration is non-zero, then
        // scales it by 1000, so 12.5 becomes 12500.
        withTimeout(1000L) {
            while (getRating() == 0f) {
                delay(100)
            }
        }
        (getRating() * 1000).toLong()
    } catch (e: Throwable) {
        // Timeouts and other errors yield the default, while an outer cancellation is rethrown.
        if (e is CancellationException && e !is TimeoutCancellationException) throw e
        defaultDuration
    }
}

/**
 * Non-null value from the media content, 0 when there is no media content.
 */
fun NativeAd.getRating(): Float {
    return mediaContent?.duration ?: 0f
}
