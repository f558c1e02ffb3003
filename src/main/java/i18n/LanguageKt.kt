/*
 * Picks a language code from the device locale, an optional country and the supported-languages
 * text, falling back to English.
 */
package i18n

import java.util.Locale

fun resolveLanguage(country: String?, supportedLanguages: String?): String {
    val default = Locale.ENGLISH.language
    val deviceLanguage = Locale.getDefault().language

    val desiredLanguage = buildString {
        append(deviceLanguage)
        if (!country.isNullOrBlank()) {
            append("-")
            append(country.lowercase(Locale.ROOT))
        }
    }

    // Matching is by substring. For example, device "de" with country "AT" tries "de-at", then
    // "de", then "en".
    return if (supportedLanguages?.contains(desiredLanguage) == true) {
        desiredLanguage
    } else if (supportedLanguages?.contains(deviceLanguage) == true) {
        deviceLanguage
    } else {
        default
    }

}
