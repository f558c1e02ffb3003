package app.events

import app.session.EnvironmentProvider
import app.session.LogcatReader
import app.session.TimelineCoordinator

/**
 * Builds the recorder's events from the environment, the log reader and the timeline; holds the
 * platform hosting the app and whether events are taken.
 */
class EventBuilder(
    val environment: EnvironmentProvider?,
    val logcatReader: LogcatReader,
    val timeline: TimelineCoordinator,
) {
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
