package app.events

/** Builds the recorder's events; the platform hosting the app and whether events are taken. */
class EventBuilder {
    companion object {
        /** The host platform ("flutter" for a Flutter host); a native app is "android". */
        @JvmField
        @Volatile
        var platform: String = "android"

        @JvmField
        @Volatile
        var enabled: Boolean = true
    }
}
