/*
 * Builds a LogEntry for a tag, a level and a parameter map by gathering the current time, device
 * ID, timeline, screen name and app details. The backend session ID comes from the pending session
 * when there is one. The previous session ID is then picked from the stored list of session IDs.
 */
package app.session

import android.content.Context
import android.os.Build
import app.device.DeviceUtils
import app.service.ClockState
import app.util.AppContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class LogEntryFactory(private val context: Context) {
    fun createLogEntry(tag: String, logLevel: String, map: Map<*, *>?): LogEntry {
        val session = PendingResultHolder.pending.get()

        val sessionID = session?.backendSessionId
        // Formats the date with a US-locale pattern that includes milliseconds, in the device's
        // default time zone.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        val deviceID = DeviceUtils.getDeviceId(this.context)
        val timeline = AppContext.getTimeline(ClockState.timelineStart)
        val screen = InstanceProvider.getInstance().getEventRecorder()?.currentScreenName ?: ""

        // Creates the shared SessionIdStore from private shared preferences on first use.
        if (SessionIdStore.instance == null) {
            SessionIdStore.instance = SessionIdStore(
                this.context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)
            )
        }
        val sessionIdStore = SessionIdStore.instance

        val sessionIds: Array<String> = sessionIdStore.sessionIds

        // size is the last index, or -1 for an empty list, which makes every lookup below fall
        // back to an empty string.
        val size = sessionIds.size - 1
        // With stored IDs [a, b, c], current ID b gives a, and current ID a gives an empty string.
        // A null or unlisted current ID gives c.
        val previousSessionID = if (sessionID != null) {

            var indexOfSessionId = -1
            // The loop does not stop at a match, so with duplicate IDs the last matching index
            // wins.
            for (i in sessionIds.indices) {
                if (sessionIds[i] == sessionID) {
                    indexOfSessionId = i
                }
            }
            if (indexOfSessionId != -1){
                sessionIds.getOrElse(indexOfSessionId - 1) { "" }
            } else {
                sessionIds.getOrElse(size) { "" }
            }
        } else {
            sessionIds.getOrElse(size) { "" }
        }

        return LogEntry(
            date = date,
            tag = tag,
            deviceID = deviceID,
            logLevel = logLevel,
            timeline = timeline,
            screen = screen,
            lastSessionID = previousSessionID,
            sessionID = sessionID ?: "",
            params = map?.let { JSONObject(it) } ?: JSONObject(),
            timestamp = System.currentTimeMillis(),

            osVersion = DeviceUtils.getOsRelease(),
            deviceModel = Build.MODEL,
            appVersion = AppContext.getVersionInfo(this.context).component1(),
            appPackage = this.context.packageName
        )

    }
}
