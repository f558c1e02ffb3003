package app.session

import com.uxcam.datamodel.ScreenTimelineEntry
import com.uxcam.datamodel.UserEvent
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Storage for recording timeline events
 *
 * A. Stores screen timeline entries
 * B. Tracks tap and gesture events separately
 * C. Keeps JSON copies of the timeline and events
 */
class TimelineRepository : TimelineRepositoryApi {
    // Storage for screen timeline entries
    override val timelineEvents = ArrayList<ScreenTimelineEntry>()

    // Track current screen name for internal operations
    var activeScreenName: String? = null

    // Time offset
    override var timeOffset: Float = 0f

    // JSON copies of the timeline and events
    override var timelineJson = JSONArray()
        set(value) {
            field = value
        }
    override var eventsJson =
        JSONArray()
        set(value) {
            field = value
        }

    /**
     * Copy-on-write lists let appendEvents iterate a snapshot while other threads add events.
     */
    override val pendingTouches: CopyOnWriteArrayList<UserEvent> = CopyOnWriteArrayList()
    override val pendingGestures: CopyOnWriteArrayList<UserEvent> = CopyOnWriteArrayList()

    /**
     * Clear pending gestures
     */
    @Synchronized
    override fun clearGestures() {
        pendingGestures.clear()
    }

    /**
     * Returns "" when no screen entry exists.
     */
    override fun getLastScreenName(): String {
        if (timelineEvents.isNotEmpty()) {
            return timelineEvents[timelineEvents.size - 1].screenName
        }
        return ""
    }

    /**
     * Counts timeline events, excluding event types 10, 3, 4, 5 and 2
     */
    override fun countEligibleEvents(): Int {
        var total = 0
        for (entry in timelineEvents) {
            for (event in entry.gestures) {
                // Listed types skip to the next gesture, so they are never counted.
                when (event.getType()) {
                    10, 3, 4, 5, 2 -> continue
                }
                total += 1
            }
        }

        return total
    }

    /**
     * Converts tracked events into a JSONArray for backend upload.
     *
     * @return Thread-safe copy of all events in timeline format
     */
    @Synchronized
    override fun toJsonArray(): JSONArray {
        val array = JSONArray()
        appendEvents(pendingTouches, array)
        appendEvents(pendingGestures, array)
        return array
    }

    companion object {
        /**
         * Converts UserEvent list to JSON array for serialization.
         *
         * Each event includes: name, time, screen, optional internal flag and optional params.
         *
         * @param events CopyOnWriteArrayList of events to convert
         * @param array JSONArray to append events to
         */
        fun appendEvents(
            events: CopyOnWriteArrayList<UserEvent>,
            array: JSONArray?,
        ) {
            // An outer failure stops the loop but keeps events already appended.
            try {
                for (event in events) {
                    try {
                        // Skip events without a name
                        val name = event.name
                        // Unnamed events are dropped without touching the failure counter.
                        if (name == null) {
                            continue
                        }

                        val eventObj = JSONObject()
                        eventObj.put("name", name)

                        // Time rounded to three decimals
                        val roundedTime = String.format(Locale.ENGLISH, "%.3f", event.time)
                        eventObj.put("time", roundedTime.toFloat())

                        // Screen name
                        eventObj.put("screen", event.screen)

                        // Mark internal events
                        if (event.internal) {
                            eventObj.put("internal", true)
                        }

                        // Parameters dictionary
                        val params = event.params
                        if (params != null) {
                            // Params are copied into a new JSONObject.
                            eventObj.put("params", JSONObject(params))
                        }
                        // A null array makes every event fail and be counted below.
                        array!!.put(eventObj)
                    } catch (e: Exception) {
                        // A single bad event only increments the failure counter, and the loop
                        // continues with the next one.
                        val errorType = event.name
                        e.message
                        SharedInstanceProvider().getSharedInstance()
                            .serializationFailureCount.incrementAndGet()
                    }
                }
            } catch (e: Exception) {
                e.message
                e.printStackTrace()
            }
        }
    }
}
