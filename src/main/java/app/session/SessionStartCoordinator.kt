/*
 * Starts a recording session in two locked phases around an unlocked network verification.
 * startSession first runs requestSessionStart under the shared mutex, which settles the SDK state,
 * checks preconditions and the app key, and moves the state to VERIFYING. It then calls the
 * verification service without the lock on Dispatchers.Default, and takes the lock again to turn
 * the result into a SessionContext or a FailedResult. While the network call runs, the VERIFYING
 * state, not the lock, turns away other start requests. trackSessionStart is a separate, later
 * step that applies a created session's settings at most once per local session ID.
 */
package app.session

import android.content.Context
import android.text.TextUtils
import app.util.SessionPaths
import com.uxcam.datamodel.SdkSettings
import com.uxcam.datamodel.UXConfig
import com.uxcam.internals.ErrorType
import com.uxcam.internals.FailureReason
import app.session.SdkState
import com.uxcam.internals.SkipReason
import app.session.LogCategory
import java.io.File
import java.util.Collections
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Orchestrates the verify → apply → start session flow.
 *
 * All state transitions are mutex-guarded to prevent race conditions.
 */
internal class SessionStartCoordinator(
    private val context: Context,
    private val verificationService: VerificationService,
    private val settingsApplier: SettingsApplier,
    val sessionRepository: SessionRepository,
    private val uxConfigRepository: Observer,
    private val contextBuilder: SessionStartFactory,
    private val offlineSessionManager: OfflineSessionManager?,
    private val analyticsSender: AnalyticsSender?,
    stateHolder: SessionStateHolder
) : SessionStarter, Flag {

    /**
     * Both the state and the mutex come from the injected SessionStateHolder, so any other
     * component given the same holder reads the same state and waits on the same lock as this
     * class.
     */
    override val state = stateHolder.currentState
    private val mutex = stateHolder.stateMutex

    // Sessions whose settings were already applied, to prevent applying them twice
    private val startingSessions = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Phase 1 either settles the request at once (skip, in progress or failure) or yields a
     * VerificationRequest. Only the VerificationRequest leads to a network call, and that call is
     * made after phase 1 has released the lock.
     */
    override suspend fun startSession(trigger: SessionTrigger): PreconditionResult {
        return when (val request = requestSessionStart(trigger)) {
            is StartCompleted -> request.outcome
            is VerificationRequest -> runVerification(request)
        }
    }

    // PHASE 1: Request Distribution - Accept trigger and validate preconditions
    private suspend fun requestSessionStart(trigger: SessionTrigger): StartOutcome {
        // Everything from the state check to the VERIFYING transition runs under one hold of the
        // lock, so two triggers that arrive together cannot both see IDLE and both go on to
        // verification.
        return mutex.withLock {
            val triggerType = triggerName(trigger)

            InternalLogger.log(
                "[SESSION_START_REQUEST] Trigger=$triggerType State=${state.get()}",
                1, LogCategory.SESSION
            )

            // Check for state desync
            if (state.get() == SdkState.ACTIVE && !SdkState.isServiceRunning) {
                // An ACTIVE state with no running service would make every trigger skip as already
                // active. Resetting to IDLE here lets this same request go on to start a new
                // session.
                InternalLogger.log(
                    "[SESSION_STATE_DESYNC] Trigger=$triggerType State=ACTIVE ServiceRunning=false " +
                            "Action=ResetToIdle Reason=StateDesynchronization",
                    4, LogCategory.SESSION
                )
                state.set(SdkState.IDLE)
            }

            // Check current state atomically under lock
            val currentState = state.get()

            // VERIFYING and VERIFIED both report AlreadyInProgressResult, and ACTIVE reports a
            // skip. FAILED and EXPIRED fall through after a reset to IDLE, and any other state
            // falls through unchanged to the precondition checks.
            when (currentState) {
                SdkState.ACTIVE -> {
                    InternalLogger.log(
                        "[SESSION_ALREADY_ACTIVE] Trigger=$triggerType State=ACTIVE " +
                                "Result=SKIPPED Reason=SESSION_ALREADY_ACTIVE",
                        4, LogCategory.SESSION
                    )
                    return@withLock StartCompleted(
                        SkippedResult(
                            reason = SkipReason.SESSION_ALREADY_ACTIVE,
                            message = "Session is already active",
                            trigger = trigger
                        )
                    )
                }

                SdkState.VERIFYING -> {
                    InternalLogger.log(
                        "[SESSION_IN_PROGRESS] Trigger=$triggerType State=VERIFYING " +
                                "Result=ALREADY_IN_PROGRESS",
                        4, LogCategory.SESSION
                    )
                    return@withLock StartCompleted(AlreadyInProgressResult(trigger))
                }

                SdkState.VERIFIED -> {
                    InternalLogger.log(
                        "[SESSION_INITIALIZING] Trigger=$triggerType State=VERIFIED " +
                                "Result=ALREADY_IN_PROGRESS",
                        4, LogCategory.SESSION
                    )
                    return@withLock StartCompleted(AlreadyInProgressResult(trigger))
                }

                // A failed or expired start does not block later ones. The state is reset, and
                // this same request continues into the preconditions and verification.
                SdkState.FAILED, SdkState.EXPIRED -> {
                    InternalLogger.log(
                        "[SESSION_STATE_RESET] From=$currentState To=IDLE Trigger=$triggerType",
                        1, LogCategory.SESSION
                    )
                    state.set(SdkState.IDLE)
                }

                else -> {}
            }

            // Check preconditions
            val precondition = checkPreconditions(trigger)
            // checkPreconditions returns the first SkippedResult or FailedResult it hits. The log
            // line casts to both types, so one of the two reasons prints and the other shows null.
            if (precondition != null) {
                InternalLogger.log(
                    "[SESSION_PRECONDITION_FAILED] Trigger=$triggerType " +
                            "SkipReason=${(precondition as? SkippedResult)?.reason} " +
                            "FailureReason=${(precondition as? FailedResult)?.reason}",
                    4, LogCategory.SESSION
                )
                return@withLock StartCompleted(precondition)
            }

            // Resolve app key
            val appKey = resolveAppKey(trigger)

            // For ManualSessionConfig the key comes from the trigger's own configuration, and for
            // every other trigger from the stored config, as resolveAppKey shows.
            if (appKey == null) {
                InternalLogger.log(
                    "[SESSION_NO_APPKEY] Trigger=$triggerType Result=FAILURE " +
                            "Reason=INVALID_CONFIGURATION",
                    2, LogCategory.SESSION
                )
                return@withLock StartCompleted(
                    FailedResult(
                        reason = FailureReason.INVALID_CONFIGURATION,
                        message = "No app key provided",
                        exception = null,
                        trigger = trigger
                    )
                )
            }

            // Transition to VERIFYING to prevent concurrent starts
            state.set(SdkState.VERIFYING)
            (sessionRepository as SessionStore).stopped = true

            // At this point the state is VERIFYING and the store's stopped flag is true. The flag
            // stays set until onVerificationResult or handleUnexpectedError takes the lock again
            // and clears it. The payload is built while the lock is still held.
            val verificationContext = contextBuilder.createSessionStartPayload(trigger)

            // The request carries everything runVerification needs, so phase 2 reads no shared
            // state before it holds the lock again.
            return@withLock VerificationRequest(
                trigger = trigger,
                triggerType = triggerType,
                appKey = appKey,
                verificationContext = verificationContext
            )
        }
    }

    /**
     * Runs verification and turns its result into a start outcome.
     */
    suspend fun runVerification(request: VerificationRequest): PreconditionResult {
        val trigger = request.trigger
        val triggerType = request.triggerType
        val appKey = request.appKey
        val verificationContext = request.verificationContext
        val result = try {
            // The network call runs outside the mutex on Dispatchers.Default, so other triggers
            // can take the lock in the meantime, and they will see VERIFYING.
            withContext(Dispatchers.Default) {
                verificationService.fetchAndParseSettings(appKey, verificationContext.verificationJsonPayload)
            }
        } catch (e: Exception) {
            // Only the first 8 characters of the app key are logged. Any Exception from the fetch
            // ends here rather than in onVerificationResult, and that includes coroutine
            // cancellation, which is an Exception subtype.
            InternalLogger.log(
                "[SESSION_EXCEPTION] Trigger=$triggerType " +
                        "AppKey=${appKey.take(8)} " +
                        "Exception=${e.javaClass.simpleName} " +
                        "Message=${e.message} " +
                        "Result=FAILURE " +
                        "State=FAILED",
                2, LogCategory.SESSION
            )
            // handleUnexpectedError takes the lock itself, sets FAILED and clears the stopped
            // flag. On this path no finally block in onVerificationResult runs to clear it.
            return handleUnexpectedError(
                trigger = trigger,
                error = e
            )
        }
        return onVerificationResult(
            trigger = trigger,
            appKey = appKey,
            verificationResult = result
        )
    }

    /** Translates verification results into a started session or a failure. */
    private suspend fun onVerificationResult(
        trigger: SessionTrigger,
        appKey: String,
        verificationResult: CodecBase
    ): PreconditionResult {
        // Taking the lock again keeps the move from VERIFYING to VERIFIED or FAILED, and the
        // creation of the session, atomic with respect to new start requests.
        return mutex.withLock {
            // The finally block clears the stopped flag whether the handlers return or throw,
            // which closes the window opened in requestSessionStart.
            try {
                // The when is used as an expression with no else, so UploadSettingsSuccess and
                // Failure must cover every CodecBase subtype for this to compile.
                when (verificationResult) {
                    is UploadSettingsSuccess -> {
                        handleVerificationSuccess(verificationResult, trigger, appKey)
                    }

                    // Failure path - log and return
                    is Failure -> {
                        handleVerificationFailure(verificationResult, trigger, appKey)
                    }
                }
            } finally {
                (sessionRepository as SessionStore).stopped = false
            }
        }
    }

    private fun handleVerificationSuccess(
        verificationResult: UploadSettingsSuccess,
        trigger: SessionTrigger,
        appKey: String
    ): PreconditionResult {
        val triggerType = triggerName(trigger)

        // While the state is VERIFIED, new requests still receive AlreadyInProgressResult from
        // requestSessionStart.
        state.set(SdkState.VERIFIED)

        // The placeholder text is only for logging; createSession reads the nullable sessionId
        // itself.
        val sessionId = verificationResult.verifiedSettings.sessionId ?: "N/A (cache fallback)"
        val isCacheFallback = verificationResult.metadata.fallbackFromCache
        InternalLogger.log(
            "[SESSION_VERIFY_SUCCESS] Trigger=$triggerType " +
                    "AppKey=${appKey.take(8)} " +
                    "SessionId=$sessionId " +
                    "RecordingEnabled=${verificationResult.verifiedSettings.recordingEnabled} " +
                    "UploadEnabled=${verificationResult.verifiedSettings.uploadEnabled} " +
                    "IsOfflineSession=${verificationResult.metadata.isOfflineSession} " +
                    "CacheFallback=$isCacheFallback",
            1, LogCategory.SESSION
        )

        // Remember the verified app key
        try {
            // Adds the verified key to the stored list once and writes the whole list back as one
            // comma-joined string. For example, a stored a and b plus key c saves "a,b,c", while
            // key b saves "a,b" unchanged.
            val appKeys = KnownKeys.getAppKeys()
            if (!appKeys.contains(appKey)) {
                appKeys.add(appKey)
            }
            KnownKeys.save(TextUtils.join(",", appKeys))
        } catch (e: Exception) {
            // A storage failure is reported and then swallowed, so it cannot stop the session from
            // starting.
            val report = ErrorReport().setName("AppKeyStorage::saveAppKey()")
            report.addParam("reason", e.message)
            report.send(2)
        }

        var sessionContext = createSession(verificationResult)
        var currentResult = verificationResult
        // isOfflineSession is true when the server gave no session ID or the settings came from
        // cache, and only then is the offline quota checked.
        if (sessionContext.isOfflineSession) {
            val offlineConfig = verificationResult.metadata.verifyLimits
            // Limit source order: maxOfflineVideos, then maxPendingSessions, then 5. With a count of 5
            // and a limit of 5, 5 < 5 is false, so recording is disabled.
            val maxOfflineSessions = offlineConfig?.maxOfflineVideos ?: offlineConfig?.maxPendingSessions ?: 5
            val manager = offlineSessionManager
            // With no OfflineSessionManager, an offline session starts with no quota check and no
            // count is kept.
            if (manager != null) {
                val canStartOffline = synchronized(manager) {
                    // Example: a stored count of 3 against a maxOfflineVideos of 5 gives 3 < 5, so
                    // the session records and incrementOfflineSessionCount raises the count.
                    manager.preferenceHelper.getInt("current_offline_session_count") < maxOfflineSessions
                }
                if (!canStartOffline) {
                    InternalLogger.log(
                        "[SESSION_OFFLINE_LIMIT] Trigger=$triggerType MaxOffline=$maxOfflineSessions " +
                                "Result=SKIPPED Reason=MAX_OFFLINE_SESSIONS_REACHED",
                        4, LogCategory.SESSION
                    )
                    // Limit reached: continue the session without recording
                    currentResult = UploadSettingsSuccess(
                        verificationResult.verifiedSettings.copy(recordingEnabled = false),
                        verificationResult.uploadTokens,
                        verificationResult.metadata,
                        verificationResult.rawResponse
                    )
                    // The rebuilt context differs in having recordingEnabled set to false.
                    // createSession gives it a fresh local ID and directory and writes that ID
                    // into SdkSettings.sessionId, replacing the one from the first call.
                    sessionContext = createSession(currentResult)
                } else {
                    manager.incrementOfflineSessionCount()
                }
            }
        }

        // Report the success
        runCatching {
            // runCatching guards only the launch of the report. The report itself runs on
            // GlobalScope after this method returns, outside the mutex, and it uses currentResult,
            // so a recording-disabled result is the one reported.
            analyticsSender?.let { sender ->
                val settings = currentResult.verifiedSettings
                GlobalScope.launch { sender.reportSuccess(appKey, settings, currentResult) }
            }
        }

        if (trigger is ManualSessionConfig) {
            InternalLogger.log(
                "[SESSION_CONFIG_APPLY] Trigger=Manual ConfigApplied=true",
                1, LogCategory.SESSION
            )
            // Manual configuration is merged into the held UXConfig only after verification
            // succeeds, so a failed verification leaves the config untouched. If no config is held
            // yet, a default one is built first.
            val repository = uxConfigRepository as UxConfigHolder
            if (repository.uxConfig == null) {
                repository.uxConfig = UXConfig.Builder("").build()
            }
            repository.uxConfig!!.apply(trigger.configuration)
        }

        InternalLogger.log(
            "[SESSION_READY] Trigger=$triggerType SessionId=$sessionId " +
                    "State=VERIFIED Result=SUCCESS CacheFallback=$isCacheFallback " +
                    "IsOffline=${sessionContext.isOfflineSession}",
            1, LogCategory.SESSION
        )

        // The caller gets the context with its settings not yet applied by this class;
        // trackSessionStart applies them when it is called with this context.
        return SessionStartSuccess(sessionContext, trigger)
    }

    private fun handleVerificationFailure(
        failure: Failure,
        trigger: SessionTrigger,
        appKey: String
    ): PreconditionResult {
        val triggerType = triggerName(trigger)

        // FAILED stays until the next request, which resets it to IDLE in requestSessionStart and
        // tries again.
        state.set(SdkState.FAILED)

        InternalLogger.log(
            "[SESSION_VERIFY_FAILED] Trigger=$triggerType " +
                    "AppKey=${appKey.take(8)} " +
                    "Reason=${failure.reason} " +
                    "Message=${failure.message} " +
                    "Retryable=${failure.retryable} " +
                    "Result=FAILURE " +
                    "State=FAILED",
            2, LogCategory.SESSION
        )

        // Report the failure
        runCatching {
            analyticsSender?.let { sender ->
                val reasonName = failure.reason.name
                // The reason name is read before launching, and the report runs on GlobalScope
                // after the result has been returned.
                GlobalScope.launch { sender.reportFailure(appKey, reasonName, failure) }
            }
        }

        // Unlisted reasons map to VERIFICATION_FAILED; SdkState.EXPIRED is not set here.
        val failureReason = when (failure.reason) {
            // Example: ErrorType.NETWORK_ERROR becomes FailureReason.NETWORK_ERROR.
            // failure.retryable is only logged and does not affect the mapping.
            ErrorType.NETWORK_ERROR -> FailureReason.NETWORK_ERROR
            ErrorType.PRECONDITION_FAILED -> FailureReason.PRECONDITION_FAILED
            else -> FailureReason.VERIFICATION_FAILED
        }

        return FailedResult(
            reason = failureReason,
            message = failure.message,
            exception = failure.exception,
            trigger = trigger
        )
    }

    /**
     * Used only for exceptions thrown by the verification call. The reason is always UNKNOWN, and
     * the message embeds the exception's message.
     */
    private suspend fun handleUnexpectedError(
        trigger: SessionTrigger,
        error: Exception
    ): PreconditionResult {
        return mutex.withLock {
            state.set(SdkState.FAILED)
            (sessionRepository as SessionStore).stopped = false

            FailedResult(
                reason = FailureReason.UNKNOWN,
                message = "Unexpected error: ${error.message}",
                exception = error,
                trigger = trigger
            )
        }
    }

    /**
     * Applies the settings of a created session, once per session.
     */
    override suspend fun trackSessionStart(sessionContext: SessionContext) {
        // Apply settings atomically and mark settings as applied
        mutex.withLock {
            // Duplicate checks are keyed on localSessionId, which createSession builds from a
            // random UUID for each context.
            val sessionId = sessionContext.localSessionId

            // Check if settings already applied for this session
            if (sessionId in startingSessions) {
                return@withLock
            }
            // SettingsApplier handles state transition, deferred start, and SessionRepository update
            settingsApplier.applySettings(sessionContext)
            // The ID is recorded only after applySettings returns. If applySettings throws, the
            // session stays unmarked and a later call for it tries again.
            startingSessions.add(sessionId)
        }
    }

    /**
     * Creates a SessionContext with its own encoder config for per-session isolation.
     */
    private fun createSession(verificationResult: UploadSettingsSuccess): SessionContext {
        // A cached fallback counts as offline even when it carries a server session ID, and in
        // that case the ID is not passed on.
        val isOfflineSession = verificationResult.verifiedSettings.sessionId == null ||
                verificationResult.metadata.fallbackFromCache

        // Generate unique local session ID (always needed for local storage)
        val uuid = UUID.randomUUID().toString()
        val timestamp = System.currentTimeMillis()
        // The ID joins a random UUID with the Int hash of the current time in milliseconds.
        // Long.hashCode XORs the high and low 32 bits, so the suffix can be negative, which puts
        // two hyphens side by side.
        val localSessionId = "$uuid-${timestamp.hashCode()}"
        // SdkSettings.sessionId is global, so each call to createSession overwrites it, including
        // the second call on the offline-limit path.
        SdkSettings.sessionId = localSessionId

        // Create session directory
        val sessionRoot = File(SessionPaths.getRootPath(true) ?: "")
        val sessionDir = File(sessionRoot, localSessionId).apply {
            if (!exists()) mkdirs()
        }

        // Create per-session encoder config
        val encoderConfig: VideoSessionConfig? = try {
            // When the verified settings give no videoQuality, encoder settings are built for
            // level 3.
            val videoQuality = verificationResult.verifiedSettings.videoQuality ?: 3
            val encoderSettings = EncoderSettingsProvider(context, CodecBackendSelector())
                .buildEncoderSettings(videoQuality)
            LogHelper.tag("SessionStartGateway").d("[VIDEO_CONFIG_CREATE] $encoderSettings")
            encoderSettings
        } catch (e: Exception) {
            // A failure in encoder setup does not fail the session; the context is created with a
            // null encoder config.
            LogHelper.tag("SessionStartGateway").e(
                e,
                "[VIDEO_CONFIG_CREATE] Failed to create VideoSessionConfig, " +
                        "video recording may use fallback settings"
            )
            null
        }

        // For offline sessions, pass null serverSessionId
        if (isOfflineSession) {
            LogHelper.tag("SessionStartGateway").d(
                "[OFFLINE_SESSION_CREATE] Creating offline session with localSessionId=$localSessionId, videoConfig=${encoderConfig?.toString() ?: "null"}"
            )
            return SessionContext(
                localSessionId,
                null, // Offline session - no server ID
                true,
                verificationResult.verifiedSettings,
                sessionDir,
                System.currentTimeMillis(),
                encoderConfig
            )
        }

        // This line is reached only with a non-null sessionId, because a null one made
        // isOfflineSession true and returned above.
        val serverSessionId = verificationResult.verifiedSettings.sessionId!!
        LogHelper.tag("SessionStartGateway").d(
            "[ONLINE_SESSION_CREATE] Creating online session with localSessionId=$localSessionId, sessionId=$serverSessionId, videoConfig=${encoderConfig?.toString() ?: "null"}"
        )

        return SessionContext(
            localSessionId,
            serverSessionId,
            false,
            verificationResult.verifiedSettings,
            sessionDir,
            System.currentTimeMillis(),
            encoderConfig
        )
    }

    // Helper methods
    private fun checkPreconditions(trigger: SessionTrigger): PreconditionResult? {
        // The checks run in a fixed order, and the first one that fails decides the result: manual
        // stop, opt-out, multi-session (foreground resumes only), and then a killed app key.
        val triggerName = triggerName(trigger)
        val repository = sessionRepository as SessionStore
        val isStopped = repository.isStoppedManually
        InternalLogger.log(
            "[PRECONDITION_CHECK_STOPPED] Trigger=$triggerName IsStoppedManually=$isStopped",
            1, LogCategory.SESSION
        )
        if (isStopped) {
            // An explicit NewSessionTrigger gets past a manual stop; every other trigger is
            // skipped while the store reports isStoppedManually.
            if (trigger !is NewSessionTrigger) {
                InternalLogger.log(
                    "[PRECONDITION_FAILED_STOPPED] Trigger=$triggerName " +
                            "Reason=MANUALLY_STOPPED Result=SKIPPED",
                    4, LogCategory.SESSION
                )
                return SkippedResult(
                    reason = SkipReason.MANUALLY_STOPPED,
                    message = "SDK has been manually stopped",
                    trigger = trigger
                )
            }
            InternalLogger.log(
                "[PRECONDITION_BYPASS_STOPPED] Trigger=$triggerName " +
                        "Reason=EXPLICIT_NEW_SESSION Result=CONTINUE",
                4, LogCategory.SESSION
            )
        }
        val prefs = context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
        // The flag is read from the SDK's private shared preferences and defaults to not opted
        // out. Opt-out is the only precondition returned as a FailedResult; the others are skips.
        val isOptedOut = prefs != null && prefs.getBoolean("opt_out", false)
        InternalLogger.log(
            "[PRECONDITION_CHECK_OPTOUT] Trigger=$triggerName HasOptedOut=$isOptedOut",
            1, LogCategory.SESSION
        )
        if (isOptedOut) {
            InternalLogger.log(
                "[PRECONDITION_FAILED_OPTOUT] Trigger=$triggerName " +
                        "Reason=USER_OPTED_OUT Result=FAILURE",
                2, LogCategory.SESSION
            )
            return FailedResult(
                reason = FailureReason.USER_OPTED_OUT,
                message = "User has opted out",
                exception = null,
                trigger = trigger
            )
        }
        // Only foreground resumes depend on the multi-session setting, and any status other than
        // ENABLED skips them.
        if (trigger is ForegroundResumeTrigger) {
            val multiSessionStatus =
                (uxConfigRepository as UxConfigHolder).getConfig().multiSessionRecordStatus
            InternalLogger.log(
                "[PRECONDITION_CHECK_MULTISESSION] Trigger=$triggerName " +
                        "MultiSessionStatus=$multiSessionStatus",
                1, LogCategory.SESSION
            )
            if (multiSessionStatus != UXConfig.MultiSessionRecordStatus.ENABLED) {
                InternalLogger.log(
                    "[PRECONDITION_FAILED_MULTISESSION] Trigger=$triggerName " +
                            "MultiSessionStatus=$multiSessionStatus " +
                            "Reason=MULTI_SESSION_DISABLED Result=SKIPPED",
                    4, LogCategory.SESSION
                )
                return SkippedResult(
                    reason = SkipReason.MULTI_SESSION_DISABLED,
                    message = "Multi-session recording is disabled",
                    trigger = trigger
                )
            }
        }
        val uxcamState = repository.state
        // State 4 marks a killed app key
        val isAppKeyKilled = uxcamState == 4
        InternalLogger.log(
            "[PRECONDITION_CHECK_APPKEY] Trigger=$triggerName " +
                    "UXCamState=$uxcamState IsAppKeyKilled=$isAppKeyKilled",
            1, LogCategory.SESSION
        )
        if (isAppKeyKilled) {
            InternalLogger.log(
                "[PRECONDITION_FAILED_APPKEY] Trigger=$triggerName " +
                        "Reason=APP_KEY_KILLED Result=SKIPPED",
                4, LogCategory.SESSION
            )
            return SkippedResult(
                reason = SkipReason.APP_KEY_KILLED,
                message = "App key is killed",
                trigger = trigger
            )
        }
        InternalLogger.log(
            "[PRECONDITION_PASSED] Trigger=$triggerName AllChecksPass=true",
            1, LogCategory.SESSION
        )
        // null means every check passed, and the caller goes on to resolve the app key.
        return null
    }
    private fun resolveAppKey(trigger: SessionTrigger): String? {
        // The when has no else, so these four branches must cover every SessionTrigger subtype for
        // it to compile. A new trigger type needs a branch here and in triggerName.
        return when (trigger) {
            is ManualSessionConfig -> trigger.configuration.appKey
            is ForegroundResumeTrigger -> (uxConfigRepository as UxConfigHolder).getConfig().appKey
            is NewSessionTrigger -> (uxConfigRepository as UxConfigHolder).getConfig().appKey
            is ValidateAndStartReason -> (uxConfigRepository as UxConfigHolder).getConfig().appKey
        }
    }
    private fun triggerName(trigger: SessionTrigger): String {
        // These names are used only in log lines.
        return when (trigger) {
            is ManualSessionConfig -> "Manual"
            is ForegroundResumeTrigger -> "ForegroundResume"
            is NewSessionTrigger -> "NewSession"
            is ValidateAndStartReason -> "Internal(validateAndStartVerification)"
        }
    }

}
