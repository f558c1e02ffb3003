/*
 * Immutable screen state for entering a phone number: the typed value, the chosen country's flag,
 * code and name, the texts shown, the validation flags and whether the country picker sheet is
 * open. Being a data class, a changed state is made with copy.
 */
package app.otp

import me.com.bravono.models.CountryCode

/**
 * Several flags, the error message and the country list are nullable, so readers must handle null
 * apart from false or empty.
 */
data class EnterPhoneUiModel(
    val hasNetworkAccess: Boolean = true,
    val phoneNumberValue: String = "",
    val flagImage: String = "",
    val countryCode: String = "",
    val countryName: String = "",
    val selectCountryText: String = "",
    val phoneNumberLength: Int = DEFAULT_NUM_LENGTH,
    val placeHolderValue: String = "",
    val activeCountries: List<CountryCode>? = emptyList(),
    val isCountryBottomSheetVisible: Boolean = false,
    val phoneNumberErrorMessage: String? = "",
    val isPhoneNumberError: Boolean? = false,
    val isUpdatePhoneNumber: Boolean? = false,
    val toolbarTitle: String = "",
    val enterYourNumber: String = "",
    val enterNumberDescription: String = "",
    val sendOTPText: String = "",
    val isPhoneNumberInvalid: Boolean? = false
) {
    companion object {
        /**
         * Initial phoneNumberLength until another length is supplied.
         */
        const val DEFAULT_NUM_LENGTH = 14
    }
}
