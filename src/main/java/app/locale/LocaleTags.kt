package app.locale

import java.util.Locale

/**
 * BCP-47 language tags of locales.
 */
object LocaleTags {
    fun toLanguageTag(locale: Locale): String = locale.toLanguageTag()
}
