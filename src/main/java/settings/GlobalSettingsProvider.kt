package settings

/**
 * Holds the global settings last received from the backend; null until they have arrived.
 */
object GlobalSettingsProvider {
    @Volatile
    private var globalSettings: GlobalSettings? = null

    fun getGlobalSettings(): GlobalSettings? = globalSettings
}
