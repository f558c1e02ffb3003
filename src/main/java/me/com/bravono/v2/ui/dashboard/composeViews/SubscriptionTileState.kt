/*
 * Builds the status text for a subscription tile from the subscription, its inactive flag and a
 * translation manager, computing both values once at construction.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import me.com.bravono.infrastructure.network.response.config.Subscription
import me.com.raltatia.repos.TranslationManager

data class SubscriptionTileState(
    val subscription: Subscription?,
    val isSubscriptionInactive: Boolean,
    val translationManager: TranslationManager
) {
    /**
     * Gives an empty string when the subscription or its default key is null, and uses a fixed
     * translation key when the default key is empty.
     */
    private val description =
        subscription?.headlineKeyDefault?.let {
            if (it.isEmpty()) {
                translationManager.translate("subscription_jpro_description")
            } else {
                it
            }
        } ?: ""

    // Falls back to the description when the headline key has no translation
    val statusMessage: String = if (isSubscriptionInactive) {
        translationManager.translate("unable_to_renew")
    } else {
        subscription?.headlineKey?.let { headlineKey ->
            translationManager.translate(headlineKey).takeIf { it != headlineKey }
        } ?: description
    }
}
