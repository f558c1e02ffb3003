package app.session

import android.app.Application
import android.util.Log
import app.service.ClockState
import android.app.Activity
import app.util.AppContext
import java.io.File
import kotlin.collections.HashMap

/**
 * Initializes the session context: starts activity tasks and services
 * and marks the session context as initialized
 */
class SessionInitializer(
    private val sessionRepository: SessionRepository,
    context: Application,
    val activityStartTasks: ActivityStartTasks,
    private val serviceHandler: ClockState
) {
    var currentSession: SessionContext? = null

    /** The session's recording, bound to the activity by the starter's activity phase. */
    val workflow = SessionWorkflow()


    /**
     * Initialize context phase:
     * - Start activity tasks
     * - Start services
     * - Mark the session context as initialized
     */
    fun initializeContext(sessionContext: SessionContext) {
        // Offline sessions have no backend ID. The placeholder keeps the String-only event map
        // below free of nulls.
        val backendSessionId = sessionContext.backendSessionId ?: "N/A (offline)"
        val sessionId = sessionContext.localSessionId

        // Idempotent: skip if context already initialized
        if (sessionRepository.isContextInitialized(sessionId)) {
            LogHelper.tag(TAG)


            return
        }

        try {
            LogHelper.tag(TAG)

            // Store session reference
            currentSession = sessionContext
            SdkStateData.currentSession.set(currentSession)

            // Plant a log tree if none is planted yet
            try {
                val treeCount = synchronized(LogHelper.trees) {
                    LogHelper.trees.size
                }

                // Plants a logger only when none exists, so a logger the host already planted is
                // not duplicated.
                if (treeCount == 0) {
                    LogHelper.plant(AndroidLogger())
                }
            } catch (e: NoClassDefFoundError) {
                Log.e(TAG, "Timber not found", e)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to plant Timber tree", e)
            }

            InstanceProvider.getInstance()
            // Report the context phase of startUXCam
            EventTracker.logEvent("[ #event# ]".replace("#event#", "startUXCam"), HashMap<String, String>().apply {
                put("phase", "context")
                put("localSessionId", sessionId)
                put("backendSessionId", backendSessionId)
                put("isOfflineSession", sessionContext.isOfflineSession.toString())
            })

            // Start activity tasks
            activityStartTasks.start()

            // Start services
            serviceHandler.startServices()

            // Mark context as initialized
            sessionRepository.setContextInitialized(sessionId)

            LogHelper.tag(TAG)

        } catch (e: Exception) {
            LogHelper.tag(TAG)
                .error(e, "[SESSION_INIT_CONTEXT] Failed to complete context phase for session: $sessionId")
            // Rethrown after logging. The session is marked initialized only after tasks and
            // services start, so a failure here leaves it unmarked and the next call runs the
            // whole phase again.
            throw e
        }
    }

    companion object {
        private const val TAG = "SessionInitializerImpl"
    }
}

/**
 * The recording of a started session: the activity it records and the screen video of the
 * session (ScreenVideoController, which hands the finished video to the upload orchestrator).
 */
class SessionWorkflow {
    fun attachActivity(activity: Activity) {
        AppContext.setCurrentActivity(activity)
    }

    fun start(session: SessionContext) {
        ScreenVideoControllerProvider.getInstance().whenReady { controller ->
            controller?.startRecording(session, object : EncodingListener {
                override fun onEncodingComplete(video: File?) {}

                override fun onEncodingFailed(e: Exception) {
                    LogHelper.tag("SessionInitializerImpl").error(e, "Recording failed for session: ${session.localSessionId}")
                }
            })
        }
    }

    /** Without a pending session, the session of the last context phase is recorded, if any. */
    fun startDefault() {
        SdkStateData.currentSession.get()?.let { start(it) }
    }
}
