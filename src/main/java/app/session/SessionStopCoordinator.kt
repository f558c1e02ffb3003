package app.session

import app.screenshot.core.ScreenshotManager
import app.service.ClockState
import app.events.EventBuilder
import com.uxcam.datamodel.SdkSettings
import app.session.LogCategory
import java.util.Objects
import screenaction.ScreenActionModule

/**
 * Owns the stopSession() cleanup sequence.
 */
class SessionStopCoordinator(
    private val serviceHandler: ClockState,
    private val sessionRepository: SessionStore,
) {
    /**
     * Resets session state in a fixed order. keepUploadEnabled turns uploads on and EventBuilder
     * off; otherwise both flags are left as they were.
     */
    fun stopSession(keepUploadEnabled: Boolean) {
        InternalLogger.log(
            "[COORDINATOR_CLEANUP] ServiceRunning=${SdkState.serviceRunning} " +
                    "VerificationStarted=false",
            type = 1,
            tag = LogCategory.SESSION,
        )

        // Crash handler: cancel its pending job
        if (SdkContainer.instance == null) {
            // The shared container is created lazily if none exists yet, so the crash handler
            // lookup never hits a null instance.
            SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
        }
        val container = SdkContainer.instance!!
        container.crashHandler?.job?.cancel()

        // State coordinator
        sessionRepository.sessionStartTime = 0L
        val IS_DEVELOPMENT: Boolean = SdkSettings.enabled
        sessionRepository.recording = false
        LogHelper.tag("SessionStopCoordinator")

        // Activity tracker
        if (sessionRepository.activityTracker != null) {
            try {
                LogHelper.tag("up")
            } catch (ex: Exception) {
                LogHelper.tag("up")
            }
            InternalLogger.log(
                "[COORDINATOR_CLEANUP] OnStopTaskCalled=true",
                type = 1,
                tag = LogCategory.SESSION,
            )
        }

        LogHelper.tag("ActivityData")
        val command = Thread.currentThread().name
        // The tracker is cleared only after the check above, so the stop log is written only when
        // a tracker was set.
        sessionRepository.activityTracker = null

        // Occlusion
        ScreenshotManager.getInstance().occlusionListener.update(-1)
        sessionRepository.state = 2
        // --- Uninterruptable upload ---
        if (keepUploadEnabled) {
            sessionRepository.uploadEnabled = true

            EventBuilder.enabled = false
        }

        // Frame pipeline
        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
        }
        val frameContainer = SdkContainer.instance!!
        frameContainer.getClockSource().let { stats ->
            LogTag.tagFor(stats)
            Objects.toString(stats.running)
            // Leaves the frames' session clock stopped and with a zero start time.
            stats.running = false
            stats.startMonotonic = 0L
        }

        // SDK active flag
        if (sessionRepository.state == 1) {
            // Gesture queue
            if (SdkContainer.instance == null) {
                SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
            }
            val touchContainer = SdkContainer.instance!!
            val touchDataManager = touchContainer.getClock()
            // Clearing under the manager's monitor keeps it from interleaving with any other code
            // that locks the same object.
            synchronized(touchDataManager) {
                touchDataManager.pendingGestures.clear()
            }
        }
    }
}
