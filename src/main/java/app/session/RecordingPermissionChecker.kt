/*
 * Decides whether a screen tag request may be recorded for an activity. It runs ordered checks and
 * returns the first failing skip reason, or an empty FilterResult when every check passes.
 */
package app.session

import android.app.Activity
import com.uxcam.internals.SkipReason
import com.uxcam.internals.TagMode

internal class RecordingPermissionChecker(
    private val sessionRepository: SessionRepository
) {

    val activityStates = mutableMapOf<Int, Boolean>()


    fun checkRecordingAllowed(
        activity: Activity,
        request: ScreenTagRequest,
        tracker: ObserverRegistry,
        stateStore: ScreenTaggingState,
        isUXCamInitialized: Boolean
    ): FilterResult {
        if (!isUXCamInitialized) {
            return FilterResult(SkipReason.SDK_NOT_INITIALIZED)
        }

        if (!sessionRepository.isCollecting) {
            return FilterResult(SkipReason.SESSION_NOT_ACTIVE)
        }

        if (sessionRepository.isPaused) {
            return FilterResult(SkipReason.RECORDING_PAUSED)
        }
        // A sessionId of zero or below disables the epoch check; otherwise a request from another
        // session is rejected.
        if (sessionRepository.sessionId > 0 && request.epoch != sessionRepository.sessionId) {
            return FilterResult(SkipReason.SESSION_EPOCH_MISMATCH)
        }

        val activityHash = System.identityHashCode(activity)

        if (!tracker.observers.contains(activityHash)) {
            return FilterResult(SkipReason.ACTIVITY_NOT_RESUMED)
        }

        // Focus is only checked for non-AUTO requests or when more than one observer is tracked. A
        // stored true flag in keyedObservers is accepted before the activity itself is asked.
        if (request.mode != TagMode.AUTO || tracker.observers.size > 1) {
            val activityFocused = tracker.keyedObservers[activityHash] == true
                || hasWindowFocus(activity)

            if (!activityFocused) {
                return FilterResult(SkipReason.ACTIVITY_WITHOUT_FOCUS)
            }
        }

        return FilterResult()
    }

    /**
     * Any exception from hasWindowFocus is treated as having no focus.
     */
    private fun hasWindowFocus(activity: Activity): Boolean {
        return try {
            activity.hasWindowFocus()
        } catch (e: Exception) {
            false
        }
    }
}
