package me.com.bravono.infrastructure.service.tracking

/** The analytics tracker the screens reach through getTracker(). */
fun getTracker(): AnalyticsTracker = AnalyticsTracker.getInstance()

/** Sends the event to every tracker (see EventTracker.trackEvent). */
fun logEvent(eventName: Set<String>, params: EventProperties) = EventTracker.trackEvent(eventName, params)
