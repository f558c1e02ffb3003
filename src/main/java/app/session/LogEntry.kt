/*
 * An immutable record of one log event with device, app and session context; toString renders it
 * as a JSON object string.
 */
package app.session

import org.json.JSONObject

data class LogEntry(
    val date: String,
    val tag: String,
    val deviceID: String,
    val logLevel: String,
    val timeline: Float,
    val screen: String,
    val lastSessionID: String,
    val sessionID: String,
    val params: JSONObject,
    val timestamp: Long,
    val platform: Int = 1,
    val sdkVersion: String = "3.8.4",
    val osVersion: String,
    val deviceModel: String,
    val appVersion: String,
    val appPackage: String
) {
    /**
     * Some keys differ from the property names: timestamp is written as time, osVersion as os and
     * appPackage as bundleIdentifier. params is nested as a JSON object.
     */
    override fun toString(): String {
        return JSONObject().apply {
            put("date", date)
            put("timeline", timeline)
            put("logLevel", logLevel)
            put("tag", tag)
            put("params", params)
            put("deviceID", deviceID)
            put("sessionID", sessionID)
            put("screen", screen)
            put("platform", platform)
            put("sdkVersion", sdkVersion)
            put("deviceModel", deviceModel)
            put("time", timestamp)
            put("appVersion", appVersion)
            put("os", osVersion)
            put("bundleIdentifier", appPackage)
        }.toString()
    }


}
