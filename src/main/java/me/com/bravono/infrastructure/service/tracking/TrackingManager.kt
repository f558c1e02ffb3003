package me.com.bravono.infrastructure.service.tracking

import app.analytics.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEventTracker

/**
 * One entry point for events that go to a single tracker: screen views and taps go to CleverTap,
 * firebase events to the analytics tracker, and track() to EventTracker (all trackers).
 */
class TrackingManager private constructor() {

    fun trackHelpCenterScreenView() = CleverTapEventTracker.instance.trackHelpCenterScreen()

    fun trackTicketDetailsScreenView() = CleverTapEventTracker.instance.trackTicketDetailsScreen()

    fun trackInboxDetailScreenView() = CleverTapEventTracker.instance.trackInboxDetailScreen()

    fun trackInboxTap() = CleverTapEventTracker.instance.trackInboxTap()

    /** from is sent as the screen the event was interacted from. */
    fun trackEvent(eventName: String, from: String?) = CleverTapEventTracker.instance.trackEventFrom(eventName, from)

    fun trackFirebaseEvent(eventName: String, from: String?) = AnalyticsTracker.logEventWithCategory(eventName, from)

    companion object {
        private val sharedInstance: TrackingManager by lazy { TrackingManager() }

        @JvmStatic
        fun getInstance(): TrackingManager = sharedInstance

        @JvmStatic
        fun track(eventName: Set<String>, params: TrackingEvent) = EventTracker.trackEvent(eventName, params)
    }
}
