package app.locale

import java.util.Locale

/**
 * Source of the platform's locales: the current list, in the platform's order, and tag parsing.
 */
interface LocaleProvider {
    fun currentLocaleList(): AppLocaleList

    fun parseLanguageTag(languageTag: String): Locale
}
