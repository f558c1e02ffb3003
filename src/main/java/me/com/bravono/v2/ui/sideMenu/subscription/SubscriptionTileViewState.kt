/*
 * Immutable state for the subscription tile, holding customer, active ride id and subscription,
 * each nullable and defaulting to null.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import me.com.bravono.infrastructure.network.response.config.Subscription
import me.com.bravono.models.Customer

data class SubscriptionTileViewState(
    val customer: Customer? = null,
    val activeRideId: String? = null,
    val subscription: Subscription? = null,
)
