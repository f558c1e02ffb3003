package app.session

import android.app.Activity
import android.graphics.Bitmap
import app.screenshot.core.ScreenshotManager
import app.service.ClockState
import frame.control.FrameCaptureManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancelChildren
import screenaction.ScreenActionModule

/**
 * Captures screenshots of the current activity through the frame capture adapter.
 */
class ScreenshotCapturer(
    private val screenContextProvider: ScreenBridge,
    private val sessionRepository: SessionStore,
    private val telemetry: Telemetry,
    config: FramePipelineConfig,
) {
    companion object {
        /**
         * Converts a monotonic timestamp (nanos since boot) to session-relative time in ms.
         *
         * Falls back to the offset in ClockState if the registry cannot be used,
         * returning 0 when no offset is known or the result would be negative.
         */
        fun convertToSessionTime(capturer: ScreenshotCapturer, screenshotMonotonicNanos: Long): Long {
            // Registry conversion is tried first. Any Throwable, including one from creating the
            // container, switches to the offset arithmetic.
            return try {
                if (SdkContainer.instance == null) {
                    SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
                }
                val registry = SdkContainer.instance!!.getClockSource()
                registry.getElapsedMillisAt(screenshotMonotonicNanos)
            } catch (e: Throwable) {
                // Fallback: use the offset directly
                val offset = ClockState.timeOffsetMs
                // An offset of zero or below counts as unknown and yields 0.
                if (offset <= 0) return 0L
                // Integer division drops the sub-millisecond part.
                val monotonicMs = screenshotMonotonicNanos / 1_000_000
                // Example: 5_000_000_000 ns is 5000 ms; with offset 1200 this gives 3800. An
                // offset of 6000 would go negative and give 0.
                val sessionMs = monotonicMs - offset
                if (sessionMs >= 0) sessionMs else 0L
            }
        }
    }

    private val captureCounter = java.util.concurrent.atomic.AtomicLong(0)
    /**
     * SupervisorJob keeps one failing child from cancelling the others in this scope.
     */
    private val captureScope =
        kotlinx.coroutines.CoroutineScope(
            kotlinx.coroutines.Dispatchers.Default +
                    kotlinx.coroutines.SupervisorJob(),
        )

    private val processingLock =
        java.util.concurrent.atomic
            .AtomicBoolean(false)

    /**
     * Backed by ConcurrentHashMap, so it can be changed from several coroutines without an
     * external lock.
     */
    private val activeJobs: MutableSet<String> =
        java.util.Collections.newSetFromMap(
            java.util.concurrent.ConcurrentHashMap<String, Boolean>(),
        )

    /** Cancels the captures still running. */
    fun stopCapture() {
        captureScope.coroutineContext.cancelChildren()
        activeJobs.clear()
    }

    /**
     * Returns null instead of throwing in three cases: no tracked activity, no bitmap, or any
     * Throwable other than cancellation, which is rethrown.
     */
    suspend fun captureScreenshot(
        activity: Activity,
        screenName: String,
        sessionId: String,
        publicSessionId: String?,
        screenshotMonotonicNanos: Long?,
        isRecoveryAttempt: Boolean,
    ): ScreenshotCaptureResult? {
        try {
            if (SdkContainer.instance == null) {
                SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
            }
            val frameProcessor = SdkContainer.instance!!.getViewScanner()
            // The tracked activity is used for window roots; the activity argument only supplies
            // the display size.
            val currentActivity = sessionRepository.activityTracker ?: return null
            val metrics = activity.resources.displayMetrics
            val width = metrics.widthPixels
            val height = metrics.heightPixels

            val barrier =
                frameProcessor.collectWindowRoots(
                    activity,
                    currentActivity,
                    width,
                )

            val captureMgr = FrameCaptureManager.getInstance()
            val captureEngine = captureMgr.getFrameCaptureAdapter(activity)

            val captureResult =
                captureEngine.captureFrame(
                    activity, barrier!!, width, height, screenName, sessionId,
                    publicSessionId, screenshotMonotonicNanos, isRecoveryAttempt,
                ) as Pair<Bitmap?, String?>

            if (captureResult?.first == null) return null
            // A missing second element becomes "Unknown".
            return ScreenshotCaptureResult(captureResult.first!!, barrier, captureResult.second ?: "Unknown")
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            return null
        }
    }
}
