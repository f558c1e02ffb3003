/*
 * Returns a context built from a copy of the current configuration with the first system locale
 * (given Latin digits when Arabic) and font scale fixed at 1.0, so the user's system font size no
 * longer scales text.
 */
package me.com.bravono.infrastructure.service.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleContextUtils {
    private const val ZERO_VALUE = 0

    fun createLocalizedContext(context: Context): Context {
        val systemLocale = context.resources.configuration.locales.get(ZERO_VALUE)
        // Arabic locales are switched to Latin digits
        val localeToApply = if (systemLocale.language == "ar") {
            Locale.Builder()
                .setLocale(systemLocale)
                .setUnicodeLocaleKeyword("nu", "latn")
                .build()
        } else {
            systemLocale
        }
        val configuration = Configuration(context.resources.configuration).apply {
            fontScale = 1.0f
            locale = localeToApply
        }
        // The passed context keeps its own settings; only the returned context carries these.
        return context.createConfigurationContext(configuration)
    }
}
