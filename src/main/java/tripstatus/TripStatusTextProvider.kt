package tripstatus

import android.content.Context
import me.com.raltatia.repos.TranslationManager

/**
 * Heading and sub heading shown for each ride state (driver on the way, arrived, ride started,
 * ended), translated. The translation keys are the state names in lower case, e.g.
 * "accepted_by_driver" and "accepted_by_driver_description".
 */
class TripStatusTextProvider(
    private val translations: TranslationManager,
    private val context: Context,
) {

    fun headline(status: String): String = translations.translate(status.lowercase())

    fun subHeadline(status: String): String = translations.translate(status.lowercase() + "_description")
}
