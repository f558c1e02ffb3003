/*
 * Wraps PreferenceStore to hold the card registration ID chosen for wallet top-ups and to wipe a
 * fixed set of stored keys. The getter and setter share the selectedCardKey constant, and clear
 * removes that key along with the auth and refresh tokens.
 */
package me.com.bravono.infrastructure.preferences

class PreferencesRepositoryRevamp {

    object PreferenceKeys {
        const val selectedCardKey = "PREFS_WALLET_TOP_UP_SELECTED_CARD_REGISTRATION_ID"
    }

    fun clear() {
        // All fourteen removals are chained inside one updateEditor call. Any key not named here
        // survives clear.
        PreferenceStore.updateEditor { it.remove("remember_your_pin_disabled")
            .remove("PREFS_OPEN_PLAY_STORE")
            .remove("PREF_DRIVER_CONNECT_FIRST_USAGE")
            .remove("PREF_ANNOUNCEMENT_DISMISSED")
            .remove("PREF_SERVICE_WARNING_DISMISSED")
            .remove("LAST_CARD")
            .remove("PREFS_RIDE_REQUEST")
            .remove("PREFS_FAVORITES")
            .remove("PREFS_FAVORITES_V2")
            .remove("PREF_LAST_PAYMENT_CC_ID")
            .remove("PREFS_TOOLTIP_HIDING_TIMESTAMP")
            .remove(PreferenceKeys.selectedCardKey)
            .remove("PREFS_AUTH_TOKEN")
            .remove("PREFS_REFRESH_TOKEN")
        }
    }

    fun getSelectedCardRegistrationId(): String? {
        return PreferenceStore.getStringValue(PreferenceKeys.selectedCardKey)
    }

    fun setSelectedCardRegistrationId(cardRegistrationId: String?) {
        PreferenceStore.saveValue(PreferenceKeys.selectedCardKey, cardRegistrationId)
    }
}
