package app.session

import com.uxcam.datamodel.ScreenTimelineEntry
import org.json.JSONArray

/**
 * Coordinates snapshots of the timeline repository, screen store and tag manager; both public
 * methods replace or clear shared state, so callers must not hold a payload's arrays expecting
 * later events.
 */
class TimelineCoordinator(
    val timelineRepository: TimelineRepositoryApi,
    val screenTimelineStore: ScreenTimelineStore,
    val timelineDataJSONParser: TimelineDataJsonParser,
    val timelineDataViewTimeGenerator: ZoomState,
    val videoTimelineAligner: TimestampAligner,
    val screenTagManager: FragmentScreenTracker2,
) {
    fun buildSnapshot(resetAfter: Boolean, zoom: Float): Payload {
        // The whole snapshot runs under the repository's lock; reset() takes the same lock again,
        // which is fine because JVM monitors are reentrant.
        return synchronized(timelineRepository) {
            timelineDataViewTimeGenerator.zoom = zoom
            // Ensure the timeline has at least one screen entry.
            if (screenTimelineStore.entries.isEmpty()) {
                val entry = ScreenTimelineEntry()
                entry.screenName = "unknown"
                entry.time = 0f
                entry.zoom = zoom
                (screenTimelineStore.store as TimelineRepository).timelineEvents.add(entry)
            }
            val timelineArray = timelineRepository.toJsonArray()
            // An alignment failure is swallowed, so the payload is still built with unaligned
            // event times.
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
            // reset() assigns new arrays to timelineJson and eventsJson rather than clearing them,
            // so the arrays already placed in the payload keep their contents.
            if (resetAfter) {
                reset()
            }
            payload
        }
    }

    fun reset() {
        val ignoreList = screenTagManager.screenTagRepository
        val store = ignoreList.stateHolder as MutableScreenTagStore

        // Items from ignoreList are merged into the store before the seen state is cleared.
        store.retryItems.addAll(ignoreList.retryItems)
        store.pendingItems.addAll(ignoreList.pendingItems)
        store.completedItems.addAll(ignoreList.completedItems)
        // Only when something was seen are seen keys dropped and every pending, retry and
        // completed key passed to addToIgnoreList.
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
