package app.phone

import me.com.bravono.models.CountryCode

data class SavedPhoneData(
    val phoneNumber: String? = null,
    val countryCode: CountryCode? = null
) {

    // Strips the country dial code (with or without "+") from the start of the phone number
    fun normalizePhoneNumber(
        phone: String? = phoneNumber,
        countryCode: CountryCode? = this.countryCode
    ): String {
        // A null phone becomes an empty string, so the result is never null.
        val phoneNumber = phone.orEmpty().trim()
        val dialCode = countryCode?.dialCode.orEmpty()

        // With no number or no dial code, the trimmed input comes back unchanged.
        if (phoneNumber.isEmpty() || dialCode.isEmpty()) {
            return phoneNumber
        }

        val dialCodeNoPlus = dialCode.removePrefix("+")

        // Check if phone starts with the dial code
        return when {
            // Example with dial code "+971": "+971 50 123" gives "50 123", and "97150123" gives
            // "50123".
            phoneNumber.startsWith(dialCode) -> {
                phoneNumber.removePrefix(dialCode).trim()
            }
            phoneNumber.startsWith(dialCodeNoPlus) -> {
                phoneNumber.removePrefix(dialCodeNoPlus).trim()
            }
            else -> phoneNumber
        }
    }

}
