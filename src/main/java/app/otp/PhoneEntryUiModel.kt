package app.otp

/**
 * State of the "let's get started" screen: the phone entry with the selected country's flag,
 * dial prefix and number format, plus the screen texts. enableContinue and error start out false
 * and empty.
 */
data class PhoneEntryUiModel(
    val phoneNumber: String = "",
    val countryIso: String = "",
    val prefixNumber: String = "",
    val countryCode: String = "",
    val spinnerText: String = "",
    val enableContinue: Boolean = false,
    val error: String = "",
    val orText: String = "",
    val title: String = "",
    val subTitle: String = ""
)
