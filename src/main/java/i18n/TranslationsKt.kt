/*
 * Builds the translations cache key from the language that resolveLanguage picks.
 */
package i18n

fun cacheKey(countryCode: String?, supportedLanguages: String?): String {
    val language = resolveLanguage(countryCode, supportedLanguages)
    return "translations-" + language
}
