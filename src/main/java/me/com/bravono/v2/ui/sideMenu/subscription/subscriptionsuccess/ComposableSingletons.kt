/*
 * Holds one composable lambda that shows the subscription success screen with isConnected set to
 * false.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val subscriptionSuccessContent: @Composable () -> Unit = {
        SubscriptionSuccessScreen(isConnected = false)
    }
}
