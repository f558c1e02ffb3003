package app.service

import app.util.AppContext

/**
 * The session recorder's clock: when the session and its timeline started, and the monotonic
 * (since boot) offset that maps capture times onto session time.
 */
open class ClockState {

    /**
     * Starts the session clock: session, timeline and recording start all become now.
     */
    fun startServices() {
        val now = System.currentTimeMillis()
        startMs = now
        sessionStart = now
        timelineStart = now
        timeOffsetMs = android.os.SystemClock.elapsedRealtime()
        AppContext.startMs = now
    }

    companion object {
        @JvmField
        @Volatile
        var startMs: Long = 0L

        @JvmField
        @Volatile
        var sessionStart: Long = 0L

        @JvmField
        @Volatile
        var timelineStart: Long = 0L

        @JvmField
        @Volatile
        var timeOffsetMs: Long = 0L

        /** Current sampling rate, in percent. */
        @JvmField
        @Volatile
        var current: Float = 100f

        private var instance: ClockState? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ClockState = instance ?: ClockState().also { instance = it }
    }
}
