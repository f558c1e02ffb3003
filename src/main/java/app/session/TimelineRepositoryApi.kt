package app.session

import com.uxcam.datamodel.ScreenTimelineEntry
import com.uxcam.datamodel.UserEvent
import org.json.JSONArray
import java.util.concurrent.CopyOnWriteArrayList

/** The session's timeline: its screens, the events logged on them and their JSON copies. */
interface TimelineRepositoryApi {
    val timelineEvents: ArrayList<ScreenTimelineEntry>
    var timeOffset: Float
    var timelineJson: JSONArray
    var eventsJson: JSONArray
    val pendingTouches: CopyOnWriteArrayList<UserEvent>
    val pendingGestures: CopyOnWriteArrayList<UserEvent>
    fun clearGestures()
    fun getLastScreenName(): String
    fun countEligibleEvents(): Int
    fun toJsonArray(): JSONArray
}
