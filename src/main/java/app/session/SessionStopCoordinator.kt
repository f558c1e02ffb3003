package app.session

import app.screenshot.core.ScreenshotManager
import app.events.EventBuilder
import com.uxcam.datamodel.SdkSettings
import app.session.LogCategory
import java.io.File
import java.util.Objects
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONObject
import screenaction.ScreenActionModule

/**
 * Owns the stopSession() cleanup sequence.
 */
class SessionStopCoordinator(
    private val serviceHandler: EventProcessor,
    private val sessionRepository: SessionStore,
) {
    /**
     * Resets session state in a fixed order and finishes the session's video. keepUploadEnabled
     * turns uploads on and EventBuilder off and writes the session's data for the upload; otherwise
     * both flags are left as they were.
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
        // State 5 is the recording state SettingsApplier sets; read before it is overwritten.
        val wasActive = sessionRepository.isCollecting
        sessionRepository.state = 2
        // The video is finished first, so the session's data is written with its video complete.
        ScreenVideoControllerProvider.getInstance().controller.get()?.stopEncoding()
        // --- Uninterruptable upload ---
        if (keepUploadEnabled) {
            sessionRepository.uploadEnabled = true

            EventBuilder.enabled = false
            writeSessionData()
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
        if (wasActive) {
            // Gesture queue
            if (SdkContainer.instance == null) {
                SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
            }
            val touchContainer = SdkContainer.instance!!
            val touchDataManager = touchContainer.getTimelineRepository()
            // Clearing under the manager's monitor keeps it from interleaving with any other code
            // that locks the same object.
            synchronized(touchDataManager) {
                touchDataManager.pendingGestures.clear()
            }
        }
    }

    /**
     * Writes the stopped session's timeline (gzipped, encrypted with a fresh key) and the key's
     * metadata into data.zip in the session's folder, and hands it to the upload orchestrator.
     */
    private fun writeSessionData() {
        val session = SdkStateData.currentSession.get() ?: return
        val folder = session.sessionFolder
        val timeline = serviceHandler.eventBuilder.timeline
        val snapshot = timeline.buildSnapshot(true, timeline.timelineDataViewTimeGenerator.zoom)
        val keyProvider = KeyProvider()
        val dataFile = EncryptedDataFile(folder, keyProvider)
        dataFile.content = JSONObject().put("events", snapshot.events).put("screens", snapshot.screens).toString()
        dataFile.writeToDisk()
        val metadata = MetadataWriter(folder, keyProvider)
        metadata.writeMetadata()
        val zip = File(folder, "data.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            for (part in listOf(dataFile.file, metadata.metadataFile)) {
                out.putNextEntry(ZipEntry(part.name))
                part.inputStream().use { it.copyTo(out) }
                out.closeEntry()
                part.delete()
            }
        }
        val hasVideo = ScreenVideoControllerProvider.getInstance().controller.get()?.sessionId == session.localSessionId
        SessionUploadOrchestrator.getInstance().handleRecordingAsync(
            SessionData(session.localSessionId, session.backendSessionId, zip, zip.length(), false, hasVideo, folder)
        )
    }
}
