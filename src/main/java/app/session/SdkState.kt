package app.session

/**
 * The recorder's start state, moved along by the start coordinator, together with the process-wide
 * flags that say whether a start ran and the recording service is up.
 */
enum class SdkState {
    IDLE,
    VERIFYING,
    VERIFIED,
    ACTIVE,
    FAILED,
    EXPIRED;

    companion object {
        /** Set once the start workflow has been launched in this process. */
        @JvmField
        @Volatile
        var started: Boolean = false

        /** Set once a session is verified and recording. */
        @JvmField
        @Volatile
        var ready: Boolean = false

        @JvmField
        @Volatile
        var serviceRunning: Boolean = false

        @JvmStatic
        val isServiceRunning: Boolean
            get() = serviceRunning
    }
}
