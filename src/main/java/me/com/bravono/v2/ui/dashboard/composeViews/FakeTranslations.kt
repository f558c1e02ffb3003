package me.com.bravono.v2.ui.dashboard.composeViews

import me.com.raltatia.repos.TranslationManager

/**
 * load and reset keep no state, and translate returns the same constant whatever the key or
 * locale.
 */
object FakeTranslations : TranslationManager {
    override fun load(
        lang: String?,
        countryCode: String?,
        type: String?,
        domain: String?
    ) {
        // No-op
    }

    override fun translate(key: String?, language: String?, country: String?): String {
        return "translation"
    }

    override fun reset() {
        // No-op
    }

    override fun get(key: String): String {
        // An unlisted key such as "ride_cancelled" falls back to "Ride cancelled".
        return when (key) {
            "view_active_ride" -> "View Active Ride"
            "driver_on_way" -> "Arriving in 2 min"
            "ride_in_progress" -> "Ride in progress"
            "arrived" -> "Arrived"
            "ride_started" -> "Ride started"
            "multiple_rides_in_progress" -> "Multiple rides in progress"
            else -> {
                // Fallback: turn the key into sentence-case text
                key.replace("_", " ")
                    .lowercase()
                    .replaceFirstChar { it.uppercaseChar() }
            }
        }
    }
}
