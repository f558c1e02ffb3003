/*
 * Holds the per-activity bookkeeping that the screen tagging coordinator reads and writes. It
 * tracks requests waiting for a session or focus, names kept from skipped manual or fragment
 * requests, the last name tagged, and names from manual tags, all keyed by the activity's identity
 * hash. markTagged moves a name from kept to tagged, resetForSessionEnd clears everything except
 * focusedNames, and clearActivity drops one activity's entries.
 */
package app.session

import android.app.Activity
import android.os.SystemClock
import java.lang.ref.WeakReference
import kotlin.Pair
import java.util.LinkedHashMap

internal class ScreenTaggingState {

    val pendingRequests = ArrayDeque<ScreenTagRequest>()
    val activityNames = LinkedHashMap<Int, String>()
    val lastTaggedNames = LinkedHashMap<Int, String>()
    val focusedNames = LinkedHashMap<Int, String>()

    var lastTagDecision: ScreenTagDecision? = null
        private set

    var pendingFocus: Pair<WeakReference<Activity>, String?>? = null
    var focusTimestamp: Long = 0L

    /**
     * Keeps at most one queued request per activity and mode: an older match is removed and the
     * new one appended. Requests whose activities were collected match each other within a mode,
     * since both hashes are null.
     */
    fun addPendingRequest(request: ScreenTagRequest) {
        val existing = pendingRequests.find {
            it.activityRef.get()?.let { activity ->
                System.identityHashCode(
                    activity
                )
            } == request.activityRef.get()?.let { System.identityHashCode(it) } &&
                    it.mode == request.mode
        }
        if (existing != null) {
            pendingRequests.remove(existing)
        }
        pendingRequests.add(request)
    }

    fun replayPendingRequests(activityId: Int): List<ScreenTagRequest> {
        // Collected activities give null and never match a hash.
        val matching = pendingRequests.filter {
            it.activityRef.get()?.let { activity -> System.identityHashCode(activity) } ==
                    activityId
        }
        if (matching.isNotEmpty()) {
            pendingRequests.removeAll(matching)
        }
        return matching
    }

    fun consumePendingFocus(): Pair<WeakReference<Activity>, String?>? {
        // Read and cleared together, so a saved focus is replayed once.
        val result = pendingFocus
        pendingFocus = null
        return result
    }

    fun markTagged(decision: ScreenTagDecision) {
        lastTaggedNames[decision.activityId] = decision.screenName
        activityNames.remove(decision.activityId)
        lastTagDecision = decision
        // Only manual names become focused names, which later AUTO requests reuse.
        if (decision.isManual) {
            focusedNames[decision.activityId] = decision.screenName
        }
    }

    fun resetForSessionEnd() {
        // The coordinator subtracts this end time to get the entry delay of later tags.
        focusTimestamp = SystemClock.elapsedRealtime()
        pendingRequests.clear()
        activityNames.clear()
        lastTaggedNames.clear()
        lastTagDecision = null
        pendingFocus = null
    }

    fun clearActivity(activityId: Int) {
        lastTaggedNames.remove(activityId)
        activityNames.remove(activityId)
        focusedNames.remove(activityId)
    }
}
