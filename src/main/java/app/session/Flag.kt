package app.session

import java.util.concurrent.atomic.AtomicReference

/**
 * The session start as the starter and the cancel gateway see it (SessionStartCoordinator): its
 * state, the start of a session for a trigger, and a verified session's settings applied once.
 */
interface Flag {
    val state: AtomicReference<SdkState>

    suspend fun startSession(trigger: SessionTrigger): PreconditionResult

    suspend fun trackSessionStart(sessionContext: SessionContext)
}
