/*
 * Lists the actions a phone number entry screen can emit, so a handler can match every one
 * exhaustively with a when.
 */
package me.com.bravono.v3.onboarding

import me.com.bravono.models.CountryCode

sealed interface PhoneEntryAction {
    data object OnSendOTPClicked : PhoneEntryAction
    data object OnFacebookButtonClicked : PhoneEntryAction
    data object OnBackPressed : PhoneEntryAction
    data object OnFlagClicked : PhoneEntryAction
    data object LetsGetStartedFlagClicked : PhoneEntryAction
    data object LetsGetStartedEnterNumberClicked : PhoneEntryAction

    /**
     * Carries the raw text as typed; no validation happens here.
     */
    data class OnEnterNumber(val phoneNumber: String) : PhoneEntryAction
    data class SelectCountry(val country: CountryCode) : PhoneEntryAction
}
