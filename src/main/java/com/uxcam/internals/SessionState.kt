package com.uxcam.internals

/**
 * The recording session's state, held by the starter's session-state flag and the stop side's
 * state holder; a session not started yet is NOT_STARTED.
 */
enum class SessionState {
    NOT_STARTED,
    NOT_CONFIGURED,
    CONFIGURED,
    READY,
    ACTIVE,
    STOPPED
}
