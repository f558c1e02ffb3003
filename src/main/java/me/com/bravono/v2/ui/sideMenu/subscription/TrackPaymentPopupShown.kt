/*
 * Sends one tracking event recording that the subscription payment popup appeared, labelled with
 * two fixed strings for the subscription landing and the popup.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys

internal suspend fun trackPaymentPopupShown() {
    EventTracker.trackEvent(
        eventName = CleverTapKeys.EventNames.subscriptionPaymentPopupScreen,
        params = TrackingEvent("subscription_landing", "SubscriptionPaymentPopup"),
    )
}
