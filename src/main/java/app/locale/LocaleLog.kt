package app.locale

/**
 * Log tag of the locale classes.
 */
object LocaleLog {
    fun tag(): String = "Locale"
}
