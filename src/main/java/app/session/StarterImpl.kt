/*
 * Starts a recording session from several entry points and carries it through precondition checks,
 * asynchronous verification and an activity phase that makes the session active. Each entry point
 * applies configuration, fills in the app key and calls triggerSession. triggerSession checks
 * preconditions, sets up foreground tracking and upload scheduling, then runs startSession on an
 * IO coroutine. handleSessionResult maps the result to a start status, listener callbacks or the
 * activity phase. The collaborators are built lazily and share state through sessionRepository
 * flags, the global SdkState.started and the two ACTIVE state holders set at the end of
 * completeActivityPhase.
 */
package app.session

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.uxcam.datamodel.SdkSettings
import com.uxcam.datamodel.UXConfig
import com.uxcam.datamodel.UserModel
import app.session.LogCategory
import com.uxcam.internals.SessionState
import com.uxcam.screenshot.model.UXCamOcclusion
import com.uxcam.screenshot.occlusion.OcclusionMapper
import com.uxcam.screenshot.occlusion.Source
import com.uxcam.service.UploadService
import screenaction.ScreenActionModule
import app.util.AppContext
import app.util.SessionPaths
import app.service.ClockState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import app.screenshot.core.ScreenshotManager

/**
 * Any Context captured here is read through `context!!` inside the lazies, so calling the getters
 * when a null Application was passed throws NullPointerException.
 */
class StarterImpl(
    val sessionRepository: SessionStore,
    context: Application?,
    val uxConfigRepository: UxConfigHolder,
    val activityStartTasks: ActivityStartTasks,
    val fragmentUtils: SessionCache,
    val screenTagManager: FragmentScreenTracker2,
    val defaultEnvironmentProvider: EnvironmentProvider,
    val sessionInitializer: SessionInitializer?
) : SessionStarter {

    val context: Context? = context

    /**
     * These three are declared null, so each lazy below builds its default collaborator.
     */
    val sessionInitializerOverride: Flag? = null
    val sessionStoreOverride: SessionStopper? = null
    val sessionTrackerOverride: CancelGateway? = null

    val sessionEnabled: Boolean = true

    /**
     * The same holder is handed to SessionStopper and set ACTIVE in completeActivityPhase, so the
     * stopper sees the state this starter writes.
     */
    val sessionTracker: UploadStateHolder = UploadStateHolder()

    /**
     * Builds the session-start coordinator on the first getSessionState call, together with its
     * factory, verification service, settings applier and offline session manager; a null root
     * path is replaced so construction does not fail.
     */
    val sessionStateLazy = lazy<Flag> {
        sessionInitializerOverride ?: run {
            val context = this.context!!
            val factory = SessionStartFactory(context, uxConfigRepository, defaultEnvironmentProvider, SessionPaths.getRootPath(true) ?: "", LogStats(Placeholder()))
            val verificationService = VerificationService(context, uxConfigRepository, defaultEnvironmentProvider, ApiServiceProvider(),
                PayloadBuilder(context, defaultEnvironmentProvider, uxConfigRepository), OfflinePayloadParser(context))
            SessionStartCoordinator(context, verificationService, SettingsApplier(context, sessionRepository, ClockState.getInstance()),
                sessionRepository, uxConfigRepository, factory, OfflineSessionManager(PreferenceHelper(context)), null, SessionStateHolder())
        }
    }
    val sessionStoreLazy = lazy { sessionStoreOverride ?: SessionStopper(context!!, sessionTracker, sessionRepository) }
    /**
     * Building the cancel gateway calls getSessionState and getSessionStore, so the first access
     * here also builds both of the other lazies.
     */
    val sessionInitLazy = lazy {
        sessionTrackerOverride ?: CancelGateway(context!!, sessionRepository, SessionStateManager(context), SessionCanceller(context),
            SessionUploadOrchestrator.getInstance(), getSessionState(), getSessionStore(), CancelEventReporter(ErrorReport()))
    }

    /**
     * Both startSession and the activity phase run on this scope, so neither blocks the caller's
     * thread.
     */
    val startScope = CoroutineScope(Dispatchers.IO)

    companion object {
        // Shared by every instance, so the text occlusion engine is initialised at most once per
        // process; it is set only after initialize returns, so a failed attempt is retried on the
        // next applyConfig.
        var textOcclusionInitialized = false
    }

    fun getSessionState(): Flag = sessionStateLazy.value

    fun getSessionStore(): SessionStopper = sessionStoreLazy.value

    /**
     * applyConfig runs before ensureAppKey, so a key in the passed config wins and ensureAppKey
     * only fills a missing one. The activity travels in ManualSessionConfig, which lets
     * handleSessionResult complete the activity phase on it directly. Exceptions are swallowed.
     */
    fun startWithConfigAndActivity(uxConfig: UXConfig, context: Activity) {
        try {
            this.applyConfig(uxConfig)
            this.ensureAppKey()
            sessionRepository.prepareForStart()
            triggerSession(ManualSessionConfig(uxConfig, null, context), true)
        } catch (e: Exception) {
        }
    }

    /**
     * Used only when no sessionInitializer exists. It logs a start event whose name becomes "[
     * startUXCam ]" after the placeholder replacement, with the new-session flag as a string
     * property, then runs the activity start tasks.
     */
    private fun trackStartUXCam(activity: Activity, fromStartNewSession: Boolean) {
        try {
            // Reading the log forest detects a missing logging library early
            try {
                // Locking and reading the size forces the logging class to load;
                // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch.
                synchronized(LogHelper.trees) {
                    LogHelper.trees.size
                }
            } catch (e: NoClassDefFoundError) {
                Log.e("UXCamStarterImplV2", "Timber not found", e)
            } catch (e: Exception) {
                Log.e("UXCamStarterImplV2", "Failed to plant Timber tree", e)
            }
            // Called for its side effect of creating the shared instance before the event is
            // logged.
            InstanceProvider.getInstance()
            val props = HashMap<String, String>()
            val event = "[ #event# ]".replace("#event#", "startUXCam")
            props["fromStartNewSession"] = "" + fromStartNewSession
            EventTracker.logEvent(event, props)
            activityStartTasks.run(activity, fromStartNewSession)
        } catch (e: Exception) {
        }
    }

    /**
     * The passed activity is treated as already resumed, then validateAndStart(true) chooses and
     * starts a manual trigger.
     */
    fun start(context: Activity) {
        registerLifecycleCallbacks(context.application, context)
        validateAndStart(true)
    }

    /** Registers the recorder's activity callbacks once; [resumed], an activity already resumed, is handled as resumed. */
    private fun registerLifecycleCallbacks(application: Application, resumed: Activity?) {
        // The repository flag makes registration happen once, however many entry points call this.
        if (!sessionRepository.lifecycleRegistered) {
            // Reading the log forest detects a missing logging library early
            try {
                synchronized(LogHelper.trees) {
                    LogHelper.trees.size
                }
            } catch (e: NoClassDefFoundError) {
                Log.e("UXCamStarterImplV2", "Timber not found", e)
            } catch (e: Exception) {
                Log.e("UXCamStarterImplV2", "Failed to plant Timber tree", e)
            }
            // The flag is set before registering, so a re-entrant call made during registration
            // does not register a second time.
            sessionRepository.lifecycleRegistered = true
            val uxCamActivityLifecycleCallbacks = UXCamActivityLifecycleCallbacks(
                false,
                sessionRepository,
                fragmentUtils,
                screenTagManager
            )
            sessionRepository.lifecycleCallbacks = uxCamActivityLifecycleCallbacks
            //Handle activity already started before sdk initialized
            if (resumed != null) {
                // An activity that resumed before registration will not fire onResume again, so it
                // is fed to the new callbacks by hand before they are registered.
                ActivityResumeHandler.handleActivityResumed(
                    uxCamActivityLifecycleCallbacks,
                    resumed
                )
            }
            application.registerActivityLifecycleCallbacks(
                uxCamActivityLifecycleCallbacks
            )
            // Registers the repository as a lifecycle observer alongside the activity callbacks.
            LifecycleCompat.registerLifecycleObserver(sessionRepository)
        }
    }

    /**
     * validate is false when the caller, such as validateAndStart, has already run
     * checkPreconditions.
     */
    fun triggerSession(trigger: SessionTrigger, validate: Boolean) {
        if (validate) {
            try {
                checkPreconditions(this.context)
            } catch (e: Exception) {
                // Status 3 makes validateAndStart's appCondition false, so later automatic starts
                // are skipped.
                sessionRepository.startStatus = 3
                notifyError(e.message)
                return
            }
        }

        val context = this.context
        if (context != null) {
            try {
                // `as?` gives null for a non-Application context, and tracker registration is then
                // skipped.
                val appContext = context.applicationContext as? Application
                if (appContext != null) {
                    ForegroundTracker.register(appContext)
                }
            } catch (e: Exception) {
                // Non-critical: foreground tracker is optional for in-session features
                LogHelper.tag("UXCamStarterImplV2").w(e, "ForegroundTracker.register failed — in-session features degraded")
            }
        }

        if (context != null) {
            UploadWorkScheduler.initialize(context)
        }

        // The suspend startSession and the handling of its result share one IO coroutine, so
        // handleSessionResult runs off the main thread.
        startScope.launch {
            handleSessionResult(getSessionState().startSession(trigger))
        }
    }

    /**
     * A success starts the activity phase. A failure sets startStatus and notifies listeners. A
     * skipped or already-running start is only logged.
     */
    private fun handleSessionResult(result: PreconditionResult) {
        when (result) {
            is SessionStartSuccess -> {
                val session = result.sessionContext
                // The log prefers the backend session id and falls back to the local one.
                InternalLogger.log("Session verified, deferring activation until activity is ready: ${session.backendSessionId ?: session.localSessionId}", 1, LogCategory.SESSION)
                // Don't set started=true yet - wait for first activity to resume
                if (sessionInitializer != null) {
                    // The context phase runs at verification, the activity phase once an activity is ready.
                    sessionInitializer.initializeContext(session)
                    // Only a ManualSessionConfig carrying an activity completes the activity phase
                    // here. startWithAppKey and startWithConfig pass a null activity: for them the
                    // resumed activity completes it (awaitActivity).
                    val activity = when (val t = result.trigger) {
                        is ManualSessionConfig -> t.activity
                        else -> null
                    }
                    // The activity phase for an explicit activity runs on the IO scope; the
                    // coroutine does nothing when activity is null.
                    startScope.launch {
                        if (activity != null) {
                            completeActivityPhase(activity, session)
                        }
                    }
                    if (activity == null) {
                        awaitActivity(session)
                    }
                } else {
                    // Without an initializer, only a ManualSessionConfig that carries an activity
                    // reaches trackStartUXCam, and that runs on the main dispatcher.
                    val manualConfig = when (val t = result.trigger) {
                        is ManualSessionConfig -> t
                        else -> null
                    }
                    val forceNew = result.trigger is NewSessionTrigger
                    CoroutineScope(Dispatchers.Main).launch {
                        val activity = manualConfig?.activity
                        if (activity != null) {
                            trackStartUXCam(activity, forceNew)
                        }
                    }
                }
            }
            is FailedResult -> {
                // Ordinal 0 sets status 1, which blocks validateAndStart through its `startStatus
                // != 1` check. Every other reason sets status 2, which ensureAppKey resets to 0 on
                // the next start.
                when (result.reason.ordinal) {
                    0 -> sessionRepository.startStatus = 1
                    6 -> sessionRepository.startStatus = 2
                    else -> sessionRepository.startStatus = 2
                }
                notifyError(result.message)
            }

            is SkippedResult -> {
                InternalLogger.log("Session start skipped: ${result.reason}", 1, LogCategory.SESSION)
            }

            is AlreadyInProgressResult -> {
                InternalLogger.log("Session start already in progress", 1, LogCategory.SESSION)
            }
        }
    }

    /**
     * Completes the activity phase on the activity already resumed (on the main thread, where
     * activities resume), or hands it to the next resume (ActivityResumeHandler's callback).
     */
    private fun awaitActivity(session: SessionContext) {
        // Posting to the main looper orders this block with activity resume callbacks, so
        // currentActivity and the stored callback are read and written on one thread.
        Handler(Looper.getMainLooper()).post {
            // The lambda casts its argument to Activity and moves the phase to the IO scope, so
            // the main thread is not blocked.
            val phase: (Any?) -> Unit = { activity -> startScope.launch { completeActivityPhase(activity as Activity, session) } }
            val resumed = sessionRepository.currentActivity?.get()
            // From here on each resume is handled for the session (ActivityResumeHandler.processActivity).
            sessionRepository.flushing.set(true)
            // If an activity is already resumed, the phase runs at once and foregroundReady is
            // set.
            if (resumed != null) {
                sessionRepository.foregroundReady = true
                phase(resumed)
            } else {
                // Otherwise the phase is stored, and the next resumed activity runs it.
                CallbackHolder.callback = phase
            }
        }
    }

    /**
     * Configures the capture pipeline, records the session start, binds the workflow to the
     * activity once per session id, then enables uploads, marks both state holders ACTIVE and
     * notifies listeners.
     */
    private suspend fun completeActivityPhase(
        context: Activity,
        session: SessionContext,
    ) {
        // Apply the session's capture configuration
        if (SdkContainer.instance == null) {
            // Creates the shared container on first use.
            SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
        }
        val sdkContainer = SdkContainer.instance!!
        val sessionConfig = session.videoConfig
        // Locking the container keeps concurrent phases from reconfiguring the pipeline at the
        // same time.
        synchronized(sdkContainer) {
            val frameConfig: FramePipelineConfig
            if (sessionConfig != null) {
                // Worked example: fps 15 gives frameRate 15, an interval of 1000/15 = 66 ms,
                // doubled to 132 and raised to 150 by coerceIn. fps 0.5 truncates to 0, becomes 1,
                // gives a 1000 ms interval and a 2000 ms maxAge.
                val frameRate = sessionConfig.fps.toInt().coerceAtLeast(1).coerceAtLeast(1)
                val validFrameRate: Int? = if (frameRate <= 0) null else frameRate
                val intervalFromRate: Long? = if (validFrameRate != null) 1000L / validFrameRate else null
                val interval: Long = intervalFromRate ?: try {
                    SdkSettings.frameInterval
                } catch (e: Throwable) {
                    0L
                }
                // An interval of zero or below is treated as 1000 ms, and the doubled value is
                // clamped to 150..5000 ms.
                val captureInterval = ((if (interval <= 0L) 1000L else interval) * 2).coerceIn(150L, 5000L)
                frameConfig = FramePipelineConfig(
                    maxAgeMs = captureInterval,
                    bufferFormat = Bitmap.Config.RGB_565,
                    width = sessionConfig.width,
                    height = sessionConfig.height,
                    frameRate = frameRate
                )
            } else {
                // With no video config the current pipeline config is reused. If there is no
                // pipeline yet, the block exits and the phase continues with no pipeline
                // configured.
                frameConfig = sdkContainer.pipelineHolder.state.get()?.config
                    ?: return@synchronized
            }
            val currentConfig = sdkContainer.pipelineHolder.state.get()?.config
            // configChanged is true when there is no current config or it differs from
            // frameConfig. force is true in those same cases, so an unchanged existing config is
            // applied without forcing.
            val configChanged = !(currentConfig != null && currentConfig == frameConfig)
            val force = sdkContainer.pipelineHolder.state.get() == null || configChanged
            sdkContainer.configurePipeline(
                sdkContainer.telemetry ?: Telemetry(),
                frameConfig,
                force
            )
        }

        // The session start is recorded only after the pipeline is configured for it.
        getSessionState().trackSessionStart(session)

        // Touches on the session's windows go to the timeline through the activity tracker
        sessionRepository.activityTracker = ActivityTracker
        // Bind the workflow to the activity once per session
        val initializer = sessionInitializer
        if (initializer != null) {
            val sessionId = session.localSessionId
            val sessionLabel = sessionId ?: "N/A (cache fallback)"
            // Completion is keyed by local session id. A null id is never recorded, so the
            // activity phase reruns for every call with a null id.
            if (sessionId != null && sessionRepository.activityPhaseCompleted[sessionId] == true) {
                LogHelper.tag("SessionInitializerImpl").d("Activity phase already completed for session: $sessionLabel")
            } else {
                try {
                    val logger = LogHelper.tag("SessionInitializerImpl")
                    logger.d("startSession called for session: $sessionLabel, activity: ${context.javaClass.simpleName}, thread: ${Thread.currentThread().name}")

                    // The activity is handed to the start tasks and the workflow before the
                    // workflow is started.
                    initializer.activityStartTasks.onActivityReady(context)
                    initializer.workflow.attachActivity(context)
                    // SdkState.started is global, so the workflow is started at most once while it
                    // stays true, even across sessions. It uses the initializer's pending session
                    // when there is one and the default start otherwise.
                    if (!SdkState.started) {
                        SdkState.started = true
                        val pendingSession = initializer.currentSession
                        if (pendingSession != null) {
                            LogHelper.tag("SessionInitializerImpl").d("Starting workflow with pending session")
                            initializer.workflow.start(pendingSession)
                        } else {
                            LogHelper.tag("SessionInitializerImpl").d("Starting workflow without pending session")
                            initializer.workflow.startDefault()
                        }
                    }
                    if (sessionId != null) {
                        // The session id is recorded only after the workflow calls succeed, so a
                        // throwing attempt can be retried for the same id.
                        sessionRepository.activityPhaseCompleted[sessionId] = true
                    }
                    // The busy flag is cleared only on success. On failure the phase returns
                    // early, and uploads, the busy flag and the ACTIVE state below are left
                    // unchanged.
                    sessionRepository.isBusy.set(false)

                    LogHelper.tag("SessionInitializerImpl").i("Successfully started workflow for session: $sessionLabel")
                } catch (e: Exception) {
                    LogHelper.tag("SessionInitializerImpl").e(e, "Failed to complete activity phase for session: $sessionLabel")
                    return  // Leave the session inactive when initialization failed
                }
            }
        }

        // Allow uploads
        sessionRepository.uploadEnabled = true

        // Mark session creation as complete
        sessionRepository.isBusy.set(false)

        // Mark session as fully active, for the start and for the stop (SessionStopper)
        getSessionState().state.set(SdkState.ACTIVE)
        // Both state holders are set to ACTIVE: the coordinator's, read by waitWhileSessionActive,
        // and the one shared with SessionStopper.
        sessionTracker.currentState.set(SessionState.ACTIVE)
        sessionRepository.recording = true

        // The session is stored as the pending result before listeners are told of success.
        PendingResultHolder.pending.set(session)
        // Each listener runs in its own try block, so one throwing listener does not stop the
        // others.
        for (callback in sessionRepository.listeners) {
            try {
                callback.onVerificationSuccess()
            } catch (e: Exception) {
                // Callback threw exception, continue to next callback
            }
        }
    }

    /**
     * Polls every 100 ms until the timeout passes or the session is neither started nor ACTIVE;
     * with timeoutMs 1000 that is about ten checks.
     */
    private suspend fun waitWhileSessionActive(timeoutMs: Long) {
        val startTime = System.currentTimeMillis()

        try {
            while (System.currentTimeMillis() - startTime < timeoutMs) {
                // Stop waiting once the session is neither started nor active
                if (!SdkState.started && getSessionState().state.get() != SdkState.ACTIVE) {
                    return
                }
                delay(100)
            }
        } catch (e: Exception) {
        }
    }

    @Throws(Exception::class)
    fun checkPreconditions(context: Context?) {
        // Every check runs and only records a failure, so a single generic exception is thrown at
        // the end whatever the number of failures.
        var preconditionFailed = false

        // Verify UploadService manifest declaration
        try {
            val packageManager = context?.packageManager
            val packageName = context?.packageName
            // With a null context the manifest check is skipped.
            if (packageManager != null && packageName != null) {
                val serviceComponent = ComponentName(packageName, UploadService::class.java.name)
                // Throws NameNotFoundException when UploadService is not declared in the
                // manifest.
                packageManager.getServiceInfo(serviceComponent, PackageManager.GET_SERVICES)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            preconditionFailed = true
        }

        // Verify AppKey
        val uxConfig: UXConfig = uxConfigRepository.getConfig()
        val appKey = uxConfig.appKey
        // A null or empty app key fails the check.
        if (appKey == null || appKey.length == 0) {
            preconditionFailed = true
        }

        try {
            val application = AppContext.currentApplication()
            val exists = AppContext.verifyApplication(application, true)
            if (!exists) {
                preconditionFailed = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            preconditionFailed = true
        }

        // Any readiness score below 100 fails the check.
        if (AppContext.readinessScore() < 100.0f) {
            preconditionFailed = true
        }
        if (preconditionFailed) {
            throw Exception("Pre-Condition validation failed")
        }
    }

    /**
     * Feature logging reads the merged held config, but the screenshot manager settings and
     * occlusions below are read from the passed uxConfig argument.
     */
    fun applyConfig(uxConfig: UXConfig) {

        uxConfigRepository.getConfig().apply(uxConfig)
        val sessionConfig = uxConfigRepository.getConfig()
        if (sessionConfig.isAutomaticScreenNameTaggingEnabled()) {
            InternalLogger.log(
                "AutomaticScreenNameTagging has been enabled.",
                1,
                LogCategory.DEFAULT
            )
        }
        if (sessionConfig.getMultiSessionRecordStatus() === UXConfig.MultiSessionRecordStatus.ENABLED) {
            InternalLogger.log(
                "MultiSessionRecord has been enabled.",
                1,
                LogCategory.DEFAULT
            )
        }
        if (sessionConfig.isCrashHandlingEnabled()) {
            InternalLogger.log(
                "CrashHandling has been enabled.",
                1,
                LogCategory.DEFAULT
            )
        }
        if (sessionConfig.honorFlagSecure()) {
            InternalLogger.log(
                "HonorFlagSecure has been enabled.",
                1,
                LogCategory.DEFAULT
            )
        }
        if (sessionConfig.isImprovedScreenCaptureEnabled()) {
            InternalLogger.log(
                "ImprovedScreenCapture has been enabled.",
                1,
                LogCategory.DEFAULT
            )
        }
        val occlusions = sessionConfig.getOcclusions()
        if (occlusions != null && !occlusions.isEmpty()) {
            InternalLogger.log(
                "Occlusion has been enabled.",
                1,
                LogCategory.DEFAULT
            )
        }
        if (sessionConfig.getEnvironment() != null) {
            InternalLogger.log(
                "Environment: " + sessionConfig.getEnvironment(),
                1,
                LogCategory.DEFAULT
            )
        }
        val screenshotManager = ScreenshotManager.getInstance()
        screenshotManager.improvedScreenCapture = uxConfig.isImprovedScreenCaptureEnabled()
        val occlusionsList: Iterable<UXCamOcclusion> = uxConfig.getOcclusions()
        for (occlusion in occlusionsList) {
            // Each configured occlusion is turned into rules tagged with the config source and
            // added to the occlusion repository.
            screenshotManager.occlusionRepository.applyFromConfig(OcclusionMapper.rulesFor(occlusion, Source.CONFIG))
            // The AI text occlusion type is matched by class name, which turns on its feature flag
            // and then initialises the engine.
            if (occlusion.javaClass.name == "com.uxcam.screenshot.model.UXCamAITextOcclusion") {
                FeatureFlags.setFlagOverride(
                    "ai_text_occlusion",
                    true
                )
                if (!textOcclusionInitialized) {
                    try {
                        ScreenshotManager.getInstance().aiTextOcclusionEngine
                            .initialize(context)
                        textOcclusionInitialized = true
                    } catch (e: Exception) {
                        // Initialization failure is ignored
                    }
                }
            }
        }
        // FLAG_SECURE handling is set after the occlusions are applied.
        screenshotManager.honorFlagSecure = uxConfig.honorFlagSecure()
    }

    /**
     * No activity and no lifecycle registration happen here, so the activity phase waits in
     * awaitActivity for a resumed activity.
     */
    fun startWithAppKey(appKey: String?) {
        try {
            uxConfigRepository.setAppKey(appKey)
            this.ensureAppKey()
            sessionRepository.prepareForStart()
            triggerSession(ManualSessionConfig(uxConfigRepository.getConfig(), null, null), true)
        } catch (e: Exception) {
        }
    }

    fun startWithConfig(uxConfig: UXConfig) {
        try {
            (context as? Application)?.let { registerLifecycleCallbacks(it, null) }
            this.applyConfig(uxConfig)
            this.ensureAppKey()
            sessionRepository.prepareForStart()
            triggerSession(ManualSessionConfig(uxConfig, null, null), true)
        } catch (e: Exception) {
        }
    }

    /**
     * A null message is reported to listeners as "Unknown error".
     */
    fun notifyError(message: String?) {
        for (callback in sessionRepository.listeners) {
            try {
                callback.onVerificationFailed(message ?: "Unknown error")
            } catch (e: Exception) {
                // Callback threw exception, continue to next callback
            }
        }
    }

    @Synchronized
    fun validateAndStart(manual: Boolean) {
        InternalLogger.log(
            "validateAndStartVerification called with manual=" + manual,
            1,
            LogCategory.SESSION
        )
        val appCondition = sessionRepository.startStatus != 3
        val sessionConfig = uxConfigRepository.getConfig()
        val multiSessionRecordStatus = sessionConfig.getMultiSessionRecordStatus()
        // The held config is switched to DISABLED, but the local multiSessionRecordStatus keeps
        // DISABLED_BUT_NOT_STARTED, so multirecord below is still true for this call.
        if (multiSessionRecordStatus === UXConfig.MultiSessionRecordStatus.DISABLED_BUT_NOT_STARTED) {
            uxConfigRepository.getConfig().setMultiSessionRecordStatus(UXConfig.MultiSessionRecordStatus.DISABLED)
        }
        // Nothing starts while recording, after status 3, or once recording has been deferred.
        if (!(sessionRepository.recording) && appCondition && !sessionRepository.recordingDeferred) {
            val prefs: SharedPreferences? = context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
            val killedAppKey = if (prefs == null) "" else prefs.getString("killed_app_key", null)

            val appKey = uxConfigRepository.getConfig().appKey
            // The killed key is compared ignoring case. A null or empty app key passes this gate,
            // and checkPreconditions then rejects it.
            if (appKey == null || appKey.length == 0 || !appKey.equals(
                    killedAppKey,
                    true
                )
            ) {
                try {
                    // Example: status DISABLED with manual false gives false, so recording is
                    // deferred. The same status with manual true gives true.
                    val multirecord =
                        (((multiSessionRecordStatus === UXConfig.MultiSessionRecordStatus.ENABLED) || (multiSessionRecordStatus === UXConfig.MultiSessionRecordStatus.DISABLED_BUT_NOT_STARTED)) || manual)
                    this.ensureAppKey()
                    val prefs2: SharedPreferences? = context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
                    val optOut: Boolean =
                        prefs2 != null && prefs2.getBoolean("opt_out", false)
                    val state = sessionRepository.startStatus != 1

                    // A start needs no opt-out, no started workflow, a status other than 1, and
                    // multirecord.
                    if (!optOut && !SdkState.started && state && multirecord) {
                        if (SdkContainer.instance == null) {
                            SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
                        }
                        val sdkManager: SdkContainer = SdkContainer.instance!!
                        // The timeline events are cleared before the precondition check, so they
                        // are reset even if the check throws.
                        sdkManager.getTimelineRepository().eventsJson = JSONArray()

                        // A failure here throws into the catch below, which sets status 3.
                        checkPreconditions(context)

                        // A manual call gives a ManualSessionConfig without an activity. ENABLED
                        // gives the foreground-resume trigger. Any other status gives a
                        // ValidateAndStartReason.
                        val trigger = if (manual) ManualSessionConfig(uxConfigRepository.getConfig(), null, null)
                        else if (multiSessionRecordStatus === UXConfig.MultiSessionRecordStatus.ENABLED) ForegroundResumeTrigger
                        else ValidateAndStartReason()
                        // validate is false because checkPreconditions has just run.
                        triggerSession(trigger, false)
                    } else if (!multirecord) {
                        // Once deferred, later calls skip the start block until recordingDeferred
                        // is cleared elsewhere.
                        sessionRepository.recordingDeferred = true
                    }
                } catch (e: Exception) {
                    sessionRepository.startStatus = 3
                    e.printStackTrace()
                }
            }
        }
        try {
            // A known user id is saved to preferences; otherwise the id saved earlier is loaded
            // back into the user model.
            val userId = sessionRepository.user.id
            if (userId != null) {
                PreferenceHelper(context).putString(
                    "user_id",
                    userId
                )
            } else {
                val userModel: UserModel = sessionRepository.user
                val prefs2: SharedPreferences? = context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
                userModel.id = if (prefs2 == null) "" else prefs2.getString("user_id", null)
                sessionRepository.user = userModel
            }
        } catch (e: Exception) {
            // Non-critical preference persistence
        }
        try {
            // A request of 0 or 1 is written to preferences as opt_out false or true, then reset
            // to -1 so it is applied once.
            if (SdkSettings.optOutRequest == 0) {
                PreferenceHelper(
                    context
                ).putBoolean("opt_out", false)
                SdkSettings.optOutRequest = -1
            } else if (SdkSettings.optOutRequest == 1) {
                PreferenceHelper(
                    context
                ).putBoolean("opt_out", true)
                SdkSettings.optOutRequest = -1
            }
        } catch (e: Exception) {
            // Non-critical opt-out preference sync
        }
    }

    /**
     * Fills a missing app key from AppContext.readAppKey and resets status 2, set by a failed
     * start result, to 0 before a new start.
     */
    fun ensureAppKey() {
        if (uxConfigRepository.getConfig().appKey == null) {
            uxConfigRepository.setAppKey(AppContext.readAppKey(context))
        }
        if (sessionRepository.startStatus == 2) {
            sessionRepository.startStatus = 0
        }
    }
}
