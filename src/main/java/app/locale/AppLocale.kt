/*
 * Wraps a Locale and compares, hashes and prints each instance by its LocaleTags language tag, so
 * two wrappers with the same tag are equal.
 */
package app.locale

import java.util.Locale

class AppLocale constructor(val locale: Locale) {

	constructor(languageTag: String) : this(LocaleProviders.get().parseLanguageTag(languageTag))

	val language: String
		get() = locale.language

	val languageTag: String
		get() = LocaleTags.toLanguageTag(locale)

	override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
		if (other !is AppLocale) {
            return false
        }
        if (this === other) {
            return true
        }
		return languageTag == other.languageTag
    }

    override fun hashCode(): Int = languageTag.hashCode()

	override fun toString(): String = languageTag

	companion object {
		/**
		 * Returns index 0 of the provider's current locale list, which is treated here as the
		 * primary locale.
		 */
		fun getPrimaryLocale(): AppLocale =
			LocaleProviders.get().currentLocaleList().get(0)
	}
}
