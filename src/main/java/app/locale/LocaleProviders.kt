package app.locale

/**
 * Holds the one LocaleProvider of the process, the platform's.
 */
object LocaleProviders {
    private val provider: LocaleProvider by lazy { AndroidLocaleProvider() }

    fun get(): LocaleProvider = provider
}
