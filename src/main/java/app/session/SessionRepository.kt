package app.session

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The session repository as its users and the lifecycle registration (by reflection) name it,
 * with the members they read through it; [SessionStore] implements it.
 */
interface SessionRepository {
    var uploadEnabled: Boolean
    var isPaused: Boolean
    var pauseStartTime: Long
    var lastEventTime: Long
    var shortBreakTime: Long
    val isBusy: AtomicBoolean
    val sessionId: Long
    val isCollecting: Boolean
    fun isContextInitialized(sessionId: String): Boolean
    fun setContextInitialized(sessionId: String)
    suspend fun stopSession(logSource: String)
}
