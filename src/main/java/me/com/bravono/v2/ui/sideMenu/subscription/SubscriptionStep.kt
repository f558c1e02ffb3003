/*
 * A closed set of two steps, so when-expressions over it can be exhaustive.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

sealed class SubscriptionStep {
    data object CardSelection : SubscriptionStep()
    data object SubscriptionConfirmation : SubscriptionStep()
}
