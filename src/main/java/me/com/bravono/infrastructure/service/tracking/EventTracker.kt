/*
 * Sends one tracking event to up to three sinks: Firebase-style analytics when the flag is set,
 * the ValneTix logger, and CleverTap.
 */
package me.com.bravono.infrastructure.service.tracking

import app.analytics.AnalyticsTracker
import com.google.gson.Gson
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEventTracker

object EventTracker {
    @JvmStatic
    fun trackEvent(
        eventName: Set<String>,
        params: TrackingEvent,
        withLogEventContentType: Boolean = true,
    ) {
        // The content type is the text before the first underscore of the first name:
        // "ride_booked" gives "ride". Analytics logs under the last name. The first and last names
        // follow the set's iteration order. An empty set throws NoSuchElementException.
        if (withLogEventContentType) {
            val parameters = params.toBundle()
            parameters.putString("content_type", eventName.first().split("_").firstOrNull())
            AnalyticsTracker.logRawEvent(eventName.last(), parameters)
        }

        ValneTixLogger.log("${eventName.first()}::${Gson().toJson(params.toProperties())}")

        CleverTapEventTracker.instance.trackCustomEvent(eventName.first(), params.toProperties())
    }

    /**
     * Alias that passes every argument straight through to trackEvent.
     */
    @JvmStatic
    fun track(
        eventName: Set<String>,
        params: TrackingEvent,
        withLogEventContentType: Boolean = true,
    ) = trackEvent(eventName, params, withLogEventContentType)
}
