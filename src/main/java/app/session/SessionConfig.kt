package app.session

/**
 * The session part of a verification: the device id a stored session was recorded with (null
 * for a new session), the session counters and whether the session is incomplete.
 */
data class SessionConfig(
    val deviceId: String?,
    val sessionCount: Int,
    val recordedSessionCount: Int,
    val dailySessionCount: Int,
    val dailyRecordedSessionCount: Int,
    val incomplete: Boolean
) {
    constructor(deviceId: String?, incomplete: Boolean) : this(deviceId, 0, 0, 0, 0, incomplete)
}
