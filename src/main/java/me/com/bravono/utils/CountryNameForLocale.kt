package me.com.bravono.utils

import app.startup.ConfigHolder
import java.util.Locale

/**
 * Resolves the country name for the given locale
 */
fun getCountryNameForLocale(locale: Locale): String? =
    if (locale.language.equals("ar", ignoreCase = true)) {
        // Null when the config has no translation; only the language code decides Arabic.
        ConfigHolder.getConfig().translation?.arabicText
    } else {
        ConfigHolder.getConfig().translation?.englishText
    }
