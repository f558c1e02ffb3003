package me.com.bravono.v2.ui.dashboard.composeViews

import me.com.raltatia.repos.TranslationManager

/**
 * setConfig and syncTranslations keep no state, and resolveErrorMessage returns the same constant whatever the
 * arguments.
 */
object FakeTranslations : TranslationManager {
    override fun setConfig(
        code: String?,
        title: String?,
        subtitle: String?,
        description: String?
    ) {
        // No-op
    }

    override fun resolveErrorMessage(serverMessage: String?, errorCode: String?, fallbackMessage: String?): String {
        return "translation"
    }

    override fun syncTranslations() {
        // No-op
    }

    override fun getTranslation(key: String): String {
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
