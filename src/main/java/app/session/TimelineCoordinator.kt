/*
 * Builds an upload payload from the timeline while holding a lock on the repository. It sets the
 * zoom, ensures there is at least one screen entry, and serializes pending touch and gesture
 * events. It then shifts those event times onto the video timeline and serializes the screen list.
 * An optional reset afterwards merges screen-tag items into the state holder and refreshes the
 * ignore list. It then clears pending events, the JSON copies and the screen entries.
 */
package app.session

import com.uxcam.datamodel.ScreenTimelineEntry
import org.json.JSONArray
import org.json.JSONObject

class TimelineCoordinator(
    val timelineRepository: TimelineRepositoryApi,
    val screenTimelineStore: ScreenTracker,
    val timelineDataJSONParser: TimelineSerializer,
    val timelineDataViewTimeGenerator: ZoomState,
    val videoTimelineAligner: TimestampAligner,
    val screenTagManager: FragmentScreenTracker2,
) {
    fun buildSnapshot(resetAfter: Boolean, zoom: Float): Payload {
        return synchronized(timelineRepository) {
            // This is set before serializing so that entries without their own zoom fall back to
            // this value in buildTimelineArray.
            timelineDataViewTimeGenerator.zoom = zoom
            // Ensure the timeline has at least one screen entry.
            if (screenTimelineStore.entries.isEmpty()) {
                // A placeholder entry named unknown, starting at 0, keeps the screen list from
                // being empty.
                val entry = ScreenTimelineEntry()
                entry.screenName = "unknown"
                entry.startTime = 0f
                entry.zoom = zoom
                (screenTimelineStore.store as TimelineRepository).timelineEvents.add(entry)
            }
            val timelineArray = timelineRepository.toJsonArray()
            // Alignment failures are swallowed, so the events keep their unaligned times instead
            // of the snapshot failing.
            try {
                videoTimelineAligner.alignTimes(timelineArray)
            } catch (_: Exception) {
            }

            val screensetArray = timelineDataJSONParser.buildTimelineArray()
            val payload =
                Payload(
                    timelineArray,
                    screensetArray,
                    timelineRepository.timelineJson,
                    timelineRepository.eventsJson,
                )
            // Reset runs inside the same lock after the payload is built. The payload still holds
            // the old JSON arrays because reset replaces them rather than clearing them.
            if (resetAfter) {
                reset()
            }
            payload
        }
    }

    fun reset() {
        val ignoreList = screenTagManager.screenTagRepository
        val store = ignoreList.stateHolder

        store.retryItems.addAll(ignoreList.retryItems)
        store.pendingItems.addAll(ignoreList.pendingItems)
        store.completedItems.addAll(ignoreList.completedItems)
        // Only when seen items exist are the seen sets cleared and every pending, retry and
        // completed key pushed to the ignore list.
        if (store.seenItems.isNotEmpty()) {
            store.seenKeys.clear()
            store.seenItems.clear()
            val allKeys = ArrayList<String>()
            allKeys.addAll(store.pendingItems)
            allKeys.addAll(store.retryItems)
            allKeys.addAll(store.completedItems)
            ignoreList.addToIgnoreList(allKeys)
        }
        synchronized(timelineRepository) {
            timelineRepository.pendingTouches.clear()
        }
        timelineRepository.clearGestures()
        timelineRepository.timelineJson = JSONArray()
        timelineRepository.eventsJson = JSONArray()
        (screenTimelineStore.store as TimelineRepository).timelineEvents.clear()
    }
}

/**
 * Writes the timeline's screens as JSON: each screen's name, start, duration and zoom, whether it
 * is occluded, and its gestures (type, time, position).
 */
class TimelineSerializer(
    val timelineRepository: TimelineRepositoryApi,
    val configFlags: ConfigFlags,
    val screenTagManager: FragmentScreenTracker2,
    val zoomState: ZoomState,
) {
    fun buildTimelineArray(): JSONArray {
        val screens = JSONArray()
        // Copies of the lists are iterated so that changes made during serialization do not
        // disturb the loop.
        for (entry in ArrayList(timelineRepository.timelineEvents)) {
            val gestures = JSONArray()
            for (gesture in ArrayList(entry.gestures)) {
                gestures.put(
                    JSONObject().put("type", gesture.getType()).put("time", gesture.getTime().toDouble())
                        .put("x", gesture.getX()).put("y", gesture.getY())
                )
            }
            screens.put(
                JSONObject().put("name", entry.screenName).put("time", entry.startTime.toDouble())
                    .put("duration", entry.durationSeconds.toDouble())
                    .put("zoom", (if (entry.zoom > 0f) entry.zoom else zoomState.zoom).toDouble())
                    .put("occluded", entry.isOccluded).put("gestures", gestures)
            )
        }
        return screens
    }
}
