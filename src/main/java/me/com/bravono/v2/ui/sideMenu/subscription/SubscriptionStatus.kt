/*
 * Lists subscription states. The names are lowercase, so valueOf needs an exact match.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

enum class SubscriptionStatus {
    cancelled,
    in_active,
    active,
    expired,
    subscribe,
}
