package app.session

import android.content.Context
import com.uxcam.datamodel.SdkSettings
import app.session.CancelReason
import com.uxcam.internals.CancelStatus
import app.session.LogCategory
import com.uxcam.internals.RetryableException
import com.uxcam.internals.SkipReason
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.util.AppContext
import app.util.SessionPaths

/**
 * CancelGateway - Centralized gateway for session cancellation operations.
 * 
 * Features:
 * - Per-session and global cancel state tracking
 * - Per-session serialization of cancel attempts
 * - Local cleanup even without backend_session_id
 * - Orchestrator notification and retry mapping for the cancel RPC
 * - Reporting of cancel events to the event sink
 */
class CancelGateway(
    context: Context,
    sessionRepository: SessionRepository,
    private val cancelStateManager: SessionStateManager,
    private val cancelRepository: SessionCanceller,
    private val orchestrator: SessionUploadOrchestrator?,
    private val verifier: Flag?,
    private val sessionStore: SessionStopper?,
    private val eventSink: CancelEventReporter?
) {

    // Global cancel state for the CURRENT session
    private val globalState = AtomicReference(CancelStatus.IDLE)
    private val globalStateFlow = MutableStateFlow(CancelStatus.IDLE)
    
    // Per-session state tracking and mutexes
    private val sessionStates = ConcurrentHashMap<String, AtomicReference<CancelStatus>>()
    private val sessionMutexes = ConcurrentHashMap<String, Mutex>()
    private val sessionStateFlows = ConcurrentHashMap<String, MutableStateFlow<CancelStatus>>()
    
    // Timestamps of terminal cancel states per session
    private val cancelTimestamps = ConcurrentHashMap<String, Long>()
    
    /**
     * SupervisorJob keeps one failed delayed cleanup or deferred RPC from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Cancel a session (defaults to current session) with comprehensive state management.
     * 
     * @param trigger Policy trigger that initiated the cancel
     * @param reason Optional explicit reason (if null, derived from trigger)
     * @return CancelResult indicating success, failure, skip or a cancel already in progress
     */
    suspend fun cancelSession(
        trigger: CancelTrigger,
        reason: CancelReason? = null
    ): CancelResult {
        // With no current session, the key is the empty string. isCurrentSession("") is then
        // false, so such a cancel never sends the RPC, sets the cancel flag or stops recording.
        val localSessionId = SdkSettings.currentSessionId ?: ""
        
        // Get or create per-session state
        val sessionState = sessionStates.getOrPut(localSessionId) { 
            AtomicReference(CancelStatus.IDLE) 
        }
        
        // Check if already cancelling this session
        val currentState = sessionState.get()
        if (currentState == CancelStatus.CANCELLING) {
            InternalLogger.log("[CANCEL_GATEWAY] Cancel already in progress for session $localSessionId", 4, LogCategory.SESSION)
            // reportEvent swallows sink exceptions, so a failing sink never blocks this early
            // return.
            reportEvent(AlreadyInProgress(localSessionId))
            return CancelResult.AlreadyInProgress(localSessionId)
        }
        
        // Try to set per-session state to CANCELLING
        if (currentState == CancelStatus.IDLE) {
            // The compare-and-set only starts from IDLE. From FAILED the state is overwritten
            // without one and CANCELLED is left for the check inside the mutex, so two callers
            // can both pass here and then queue on the mutex.
            if (!sessionState.compareAndSet(CancelStatus.IDLE, CancelStatus.CANCELLING)) {
                // Someone else just started cancelling
                if (sessionState.get() == CancelStatus.CANCELLING) {
                    reportEvent(AlreadyInProgress(localSessionId))
                    return CancelResult.AlreadyInProgress(localSessionId)
                }
            }
        } else if (currentState == CancelStatus.FAILED) {
            // Reset state for new attempt
            sessionState.set(CancelStatus.CANCELLING)
        }
        
        // Acquire per-session mutex for serialization
        val mutex = sessionMutexes.getOrPut(localSessionId) { Mutex() }
        return mutex.withLock {
            val startMs = System.currentTimeMillis()
            try {
                // Check if already cancelled (double-check inside mutex)
                if (isCurrentSession(localSessionId) && 
                    sessionStates[localSessionId]?.get() == CancelStatus.CANCELLED) {
                    InternalLogger.log("[CANCEL_GATEWAY] Cancel skipped: ${SkipReason.ALREADY_CANCELLED}", 1, LogCategory.SESSION)
                    eventSink?.reportCancelEvent(AlreadyCancelledSkip())
                    return@withLock Skipped2(SkipReason.ALREADY_CANCELLED)
                }
                
                // Unlike the compare-and-set above, this also updates the state flow and, for the
                // current session, the global state.
                setSessionState(localSessionId, CancelStatus.CANCELLING)
                
                val derivedReason = reason ?: deriveReasonFromTrigger(trigger)
                // For the current session the pending result's backend id wins, and an empty id
                // counts as absent. Otherwise the id is read from the session's file.
                val backendId = (if (isCurrentSession(localSessionId)) {
                    PendingResultHolder.pending.get()?.backendSessionId?.takeIf { it.isNotEmpty() }
                } else null) ?: resolveBackendSessionId(localSessionId)
                
                InternalLogger.log("[CANCEL_GATEWAY] Cancelling session: local=$localSessionId, backend=$backendId, reason=$derivedReason", 1, LogCategory.SESSION)
                // This is called directly rather than through reportEvent. A throw here ends the
                // attempt in the catch below as FAILED.
                eventSink?.reportCancelEvent(CancelEvent.Requested(localSessionId, derivedReason, trigger))
                
                // The cancel RPC is only sent for the current session
                val isCurrent = isCurrentSession(localSessionId)
                // wasRecording implies isCurrent, so sendRpc is also true on that path.
                val wasRecording = backendId != null && isCurrentSession(localSessionId) && SdkState.ready
                // The cast assumes the verifier is a SessionStartCoordinator. Any other Flag
                // implementation throws here, and the attempt ends in the catch below as FAILED.
                val wasVerifying = isCurrent && verifier != null &&
                    (verifier as SessionStartCoordinator).state.get() == SdkState.VERIFYING
                // Run final cancel logic
                finishCancel(localSessionId, backendId, derivedReason, isCurrent, wasRecording, wasVerifying)
                
                // Mark as cancelled
                setSessionState(localSessionId, CancelStatus.CANCELLED)
                
                // Calculate duration
                val durationMs = System.currentTimeMillis() - startMs
                
                // Report success
                eventSink?.reportCancelEvent(SucceededResult(localSessionId, backendId, derivedReason, durationMs))
                
                // 2 seconds after the cancel, clear cancel flag and state
                scope.launch {
                    // For 2000 ms after the cancel, a repeat cancel of the current session is
                    // skipped as already cancelled. After that the state entry is removed and the
                    // next cancel starts from IDLE.
                    delay(2000)
                    
                    // Clear global flag if it was set for this session
                    val currentSessionId = SdkSettings.currentSessionId
                    // The cancel flag is only cleared if the same session is still current after
                    // the delay.
                    if (currentSessionId == localSessionId) {
                        // Only clear if state hasn't changed (not already IDLE)
                        val state = cancelStateManager.preferenceHelper.getSessionState()
                        // Preferences hold the state by enum name, so the comparison is on
                        // strings.
                        if (state != CancelStatus.IDLE.name) {
                            SdkSettings.cancelFlag = false
                            cancelStateManager.preferenceHelper.setSessionState(CancelStatus.IDLE.name, Preferences.CHANGE_STATE_REASON_CANCEL_END)
                            InternalLogger.log("[CANCEL_GATEWAY] Cleared cancel flag for session $localSessionId after 2s", 1, LogCategory.SESSION)
                        }
                    }
                    
                    // Clean up per-session state after delay
                    sessionStates.remove(localSessionId)
                    cancelTimestamps.remove(localSessionId)
                }
                
                Success2(localSessionId, derivedReason)
            } catch (e: Exception) {
                setSessionState(localSessionId, CancelStatus.FAILED)
                // Re-resolved here because the backend id from the try block is out of scope.
                val backendId = resolveBackendSessionId(localSessionId)
                // Reports the caller's reason, which may be null, not the derived one.
                eventSink?.reportCancelEvent(Failed(localSessionId, backendId, reason, e.message))
                
                // 2 seconds after the cancel, clear cancel flag and state
                scope.launch {
                    delay(2000)
                    
                    // Clear global flag if it was set for this session
                    val currentSessionId = SdkSettings.currentSessionId
                    if (currentSessionId == localSessionId) {
                        // Only clear if state hasn't changed (not already IDLE)
                        val state = cancelStateManager.preferenceHelper.getSessionState()
                        if (state != CancelStatus.IDLE.name) {
                            SdkSettings.cancelFlag = false
                            cancelStateManager.preferenceHelper.setSessionState(CancelStatus.IDLE.name, Preferences.CHANGE_STATE_REASON_CANCEL_END)
                            InternalLogger.log("[CANCEL_GATEWAY] Cleared cancel flag for session $localSessionId after 2s", 1, LogCategory.SESSION)
                        }
                    }
                    
                    // Clean up per-session state after delay
                    sessionStates.remove(localSessionId)
                    cancelTimestamps.remove(localSessionId)
                }
                
                // A null exception message is reported as "Unknown error".
                CancelResult.Failure(e.message ?: "Unknown error")
            }
        }
    }
    
    /**
     * Execute immediate cancel RPC for session that has backend ID.
     */
    private suspend fun sendCancelRpc(backendId: String, reason: CancelReason) {
        InternalLogger.log("[CANCEL_GATEWAY] Executing immediate cancel RPC for backend=$backendId, reason=$reason", 1, LogCategory.SESSION)
        
        try {
            // A failed Result is retried only when its error is a RetryableException. A thrown
            // exception is always enqueued.
            val result = cancelRepository.cancelSession(backendId, reason)
            
            when {
                result.isSuccess -> {
                    InternalLogger.log("[CANCEL_GATEWAY] Cancel RPC succeeded for backend=$backendId", 1, LogCategory.SESSION)
                }
                else -> {
                    val error = result.exceptionOrNull()
                    InternalLogger.log("[CANCEL_GATEWAY] Cancel RPC failed for backend=$backendId: ${error?.message}", 4, LogCategory.SESSION)
                    
                    // Enqueue for retry if retryable
                    if (error is RetryableException) {
                        InternalLogger.log("[CANCEL_GATEWAY] Enqueueing for retry via upload flow", 1, LogCategory.SESSION)
                        enqueueForRetry(backendId, reason)
                    }
                }
            }
        } catch (e: Exception) {
            InternalLogger.log("[CANCEL_GATEWAY] Exception during cancel RPC: ${e.message}", 2, LogCategory.SESSION)
            // Enqueue for retry on exception
            enqueueForRetry(backendId, reason)
        }
    }
    
    /**
     * Enqueue cancel operation for retry via upload flow.
     */
    private fun enqueueForRetry(backendId: String, reason: CancelReason) {
        // Store pending cancel mapping for a later retry
        cancelStateManager.preferenceHelper.saveCancelledSession(backendId, reason.code)
        
        InternalLogger.log("[CANCEL_GATEWAY] Enqueued cancel mapping for backend=$backendId, reason=$reason", 3, LogCategory.SESSION)
    }
    
    /**
     * Finalize cancel - resets verification, sets the cancel flag, sends or stores the cancel
     * and either stops the recording or notifies the orchestrator.
     */
    private suspend fun finishCancel(
        localSessionId: String,
        backendSessionId: String?,
        reason: CancelReason,
        sendRpc: Boolean,
        wasRecording: Boolean,
        wasVerifying: Boolean
    ) {
        // 1. Cancel verification if in progress FIRST (before stopping recording)
        if (wasVerifying) {
            if (verifier != null) {
                val coordinator = verifier as SessionStartCoordinator
                if (coordinator.state.get() == SdkState.VERIFYING) {
                    // The state is rechecked under the cast, so a verification that has already
                    // ended is left untouched.
                    coordinator.state.set(SdkState.IDLE)
                    (coordinator.sessionRepository as SessionStore).recording = false
                }
            }
            InternalLogger.log("[CANCEL_GATEWAY] Cancelled verification", 3, LogCategory.SESSION)
        }
        
        // 2. Set global cancel flag for the current session
        if (sendRpc && isCurrentSession(localSessionId)) {
            // sendRpc is the isCurrent value from before the suspend. The recheck skips the flag
            // if the current session changed meanwhile.
            SdkSettings.cancelFlag = true
            InternalLogger.log("[CANCEL_GATEWAY] Set global cancel flag for current session $localSessionId", 3, LogCategory.SESSION)
        }
        
        // 3. Store cancel mapping or send RPC
        if (backendSessionId != null) {
            // When recording, the mapping is stored first and the RPC is sent only after the stop.
            // If the stop never completes, the stored mapping still allows a later retry.
            when {
                wasRecording -> {
                    // Defer RPC until after stopAndUpload
                    enqueueForRetry(backendSessionId, reason)
                }
                sendRpc -> {
                    sendCancelRpc(backendSessionId, reason)
                }
                else -> {
                    // Not the current session, so the cancel is only stored for retry and never
                    // sent immediately.
                    enqueueForRetry(backendSessionId, reason)
                }
            }
        }
        
        // 4. If recording, trigger stopAndUpload BUT do NOT enqueue for upload since session is cancelled
        if (wasRecording) {
            // triggerStopWithoutUpload only schedules the stop on Main, so finishCancel returns
            // and the session is marked CANCELLED before the stop completes. Orchestrator removal
            // and the deferred RPC run later, in this callback.
            triggerStopWithoutUpload(localSessionId) { success ->
                // After stopAndUpload completes, discard from orchestrator and send cancel RPC if needed
                scope.launch {
                    // Discards the session that stopAndUpload created, so a cancelled session is
                    // never uploaded.
                    orchestrator?.removeAsync(localSessionId)
                    InternalLogger.log("[CANCEL_GATEWAY] Discarded cancelled session $localSessionId from orchestrator and storage", 3, LogCategory.SESSION)
                    
                    if (sendRpc && backendSessionId != null) {
                        sendCancelRpc(backendSessionId, reason)
                    }
                }
            }
        } else {
            // If not recording, notify orchestrator of cancellation (no flush needed)
            orchestrator?.removeAsync(localSessionId)
            InternalLogger.log("[CANCEL_GATEWAY] Notified orchestrator of cancel for local=$localSessionId", 3, LogCategory.SESSION)
            
            // Log cancel path
            logCancelPath(localSessionId, sendRpc, wasRecording, wasVerifying, backendSessionId)
        }
    }
    
    /**
     * Set per-session state and update appropriate globals.
     */
    private fun setSessionState(sessionId: String, state: CancelStatus) {
        try {
            // Update per-session state (using getOrPut for consistency)
            val stateRef = sessionStates.getOrPut(sessionId) { AtomicReference(CancelStatus.IDLE) }
            // Recreates the entry if the delayed cleanup already removed it.
            stateRef.set(state)
            
            // Update per-session flow
            val flow = sessionStateFlows.getOrPut(sessionId) { MutableStateFlow(CancelStatus.IDLE) }
            flow.value = state
            
            // Update global state if this is the current session
            if (isCurrentSession(sessionId)) {
                // Global state mirrors only the current session, and other sessions leave it
                // untouched.
                globalState.set(state)
                globalStateFlow.value = state
            }
            
            // Track timestamp for terminal states
            if (state == CancelStatus.CANCELLED || state == CancelStatus.FAILED) {
                // Only terminal states get a timestamp; the delayed cleanup removes it.
                cancelTimestamps[sessionId] = System.currentTimeMillis()
            }
        } catch (e: Exception) {
            InternalLogger.log("[CANCEL_GATEWAY] Error updating state for session $sessionId: ${e.message}", 2, LogCategory.SESSION)
        }
    }

    /**
     * Trigger an immediate stop of the recording without uploading.
     */
    private fun triggerStopWithoutUpload(sessionId: String, onComplete: (Boolean) -> Unit) {
        try {
            // Use stopAndUpload but discard the created session immediately after
            val wrappedCallback = ResultCallback2 { id, success ->
                onStopCompleted(onComplete, id, success)
            }
            
            // This try only covers scheduling. A throw inside stopAndUpload happens later on the
            // main thread and does not reach the catch below.
            GlobalScope.launch(Dispatchers.Main) {
                // With no sessionStore the callback never fires. The orchestrator removal and the
                // deferred RPC in finishCancel then never run.
                sessionStore?.requestStop(false, "", false, wrappedCallback)
            }
            
            InternalLogger.log("[CANCEL_GATEWAY] Triggered stop (without upload) for session $sessionId", 1, LogCategory.SESSION)
        } catch (e: Exception) {
            InternalLogger.log("[CANCEL_GATEWAY] Failed to trigger stop: ${e.message}", 4, LogCategory.SESSION)
            onComplete(false)
        }
    }
    
    /**
     * Handle stop completion and notify caller.
     */
    private fun onStopCompleted(onComplete: (Boolean) -> Unit, sessionId: String, success: Boolean) {
        InternalLogger.log("[CANCEL_GATEWAY] Stop completed for session $sessionId, success=$success (no upload)", 1, LogCategory.SESSION)
        // The completion hops to Main, and onComplete then relaunches on the gateway scope.
        GlobalScope.launch(Dispatchers.Main) {
            onComplete(success)
        }
    }
    
    companion object {
        /**
         * Derive CancelReason from CancelTrigger.
         */
        private fun deriveReasonFromTrigger(trigger: CancelTrigger): CancelReason = when (trigger) {
            is PrimaryStrategy -> CancelReason.DATA_FILTER  // Data filter failures
            is SecondaryStrategy -> CancelReason.ALREADY_IN_BACKGROUND
            is TertiaryStrategy -> CancelReason.API_CALL
            else -> CancelReason.TECH_FAULT  // TechnicalError
        }
        
        /**
         * Resolve backend_session_id for a local session.
         */
        private fun resolveBackendSessionId(sessionId: String): String? {
            return try {
                // Check if this is current session and has pending result
                if (isCurrentSession(sessionId)) {
                    val pendingId = PendingResultHolder.pending.get()?.backendSessionId
                    if (!pendingId.isNullOrEmpty()) {
                        return pendingId
                    }
                }
                // Otherwise read the id stored in the session's file
                val storedId = AppContext.readText(File(SessionPaths.getRootPath(true), sessionId))
                // An empty file counts as no backend id.
                if (storedId.isNullOrEmpty()) null else storedId
            } catch (e: Exception) {
                // On any read failure there is no backend id, so no RPC is sent and no mapping is
                // stored.
                null
            }
        }
        
        /**
         * Check if session is current session.
         */
        private fun isCurrentSession(sessionId: String): Boolean {
            return SdkSettings.currentSessionId == sessionId
        }
        
        /**
         * Log which cancel path was taken.
         */
        private fun logCancelPath(
            localSessionId: String,
            sendRpc: Boolean,
            wasRecording: Boolean,
            wasVerifying: Boolean,
            backendSessionId: String?
        ) {
            // The order sets priority: a recording session is reported as ActiveSession even if it
            // was also verifying.
            val path = when {
                wasRecording -> "ActiveSession"
                wasVerifying -> "VerifyingSession"
                sendRpc -> "CurrentSessionPending"
                else -> "OfflineSession"
            }
            InternalLogger.log("[CANCEL_GATEWAY] Cancel path: $path (local=$localSessionId, backend=$backendSessionId)", 1, LogCategory.SESSION)
        }
    }
    
    /**
     * Report cancel event to the event sink (suspend-safe).
     * Exceptions from the event sink are ignored.
     */
    private suspend fun reportEvent(event: CancelEvent) {
        try {
            eventSink?.reportCancelEvent(event)
        } catch (e: Exception) {
            // Event reporting must not break the cancel flow
        }
    }
}
