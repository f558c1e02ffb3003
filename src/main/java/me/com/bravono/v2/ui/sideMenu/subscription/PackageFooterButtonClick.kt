/*
 * Handles a tap on the subscription CTA by recording tracking events and then calling the caller's
 * callback.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import app.promo.VariantData

internal class PackageFooterButtonClick(
    private val viewModel: SubscriptionViewModel?,
    private val variant: VariantData?,
    private val onCtaClick: (() -> Unit)?,
) : () -> Unit {
    /**
     * A null viewModel or variant skips only its own event. trackNetworkOffline is called on every
     * tap, and onCtaClick, if present, runs last.
     */
    fun onClick() {
        viewModel?.trackSubscriptionEvent(CleverTapKeys.EventNames.subscriptionCta, "SubscriptionCTA")
        AnalyticsTracker.getInstance().trackNetworkOffline()
        variant?.let { AnalyticsTracker.getInstance().trackSubscribeCta(it.getNameValue()) }
        onCtaClick?.invoke()
    }

    /**
     * Lets an instance be passed directly as an onClick lambda.
     */
    override fun invoke() {
        onClick()
    }
}
