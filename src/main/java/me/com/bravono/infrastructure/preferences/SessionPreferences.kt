/*
 * Stores and reads the registration id of the card selected for wallet top-up through
 * PreferenceStore. clearPreferences wipes a fixed set of session keys, including that id.
 */
package me.com.bravono.infrastructure.preferences

import android.content.SharedPreferences

class SessionPreferences {

    /**
     * Passes a null default, so the result is null when no id has been saved or after
     * clearPreferences has run.
     */
    fun getSelectedCardRegistrationId(): String? =
        PreferenceStore.getValueOrDefault(
            key = SelectedCardKeys.SELECTED_CARD_KEY,
            def = null
        )

    fun setSelectedCardRegistrationId(selectedCardRegistrationId: String?) {
        PreferenceStore.saveValue(key = SelectedCardKeys.SELECTED_CARD_KEY, value = selectedCardRegistrationId)
    }

    /**
     * Never commits the changes itself. It only chains removals onto the editor it is handed and
     * returns that editor to the updateEditor lambda. The list includes SELECTED_CARD_KEY and both
     * auth tokens, so they must stay in step with any new session key.
     */
    private fun clearKeys(editor: SharedPreferences.Editor): SharedPreferences.Editor {
        return editor
            .remove("remember_your_pin_disabled")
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
            .remove(SelectedCardKeys.SELECTED_CARD_KEY)
            .remove("PREFS_AUTH_TOKEN")
            .remove("PREFS_REFRESH_TOKEN")
    }

    fun clearPreferences() {
        PreferenceStore.updateEditor { clearKeys(it) }
    }

    object SelectedCardKeys {
        /**
         * Used by both the getter and clearKeys, so renaming it changes which stored value is read
         * and cleared.
         */
        const val SELECTED_CARD_KEY = "PREFS_WALLET_TOP_UP_SELECTED_CARD_REGISTRATION_ID"
    }
}
