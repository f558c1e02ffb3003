package app.session

import android.content.Context

/**
 * The recorder's own event log: each event is written, with its properties, to the SDK's log
 * trees (LogHelper) under the "EventTracker" tag.
 */
object EventTracker {

    private const val TAG = "EventTracker"

    /** Log level last received from the server settings (SdkSettings.logLevel). */
    @JvmStatic
    @Volatile
    var logLevel: Int = 0
        private set

    @JvmStatic
    fun updateLogLevel(context: Context?, level: Int) {
        logLevel = level
    }

    @JvmStatic
    fun logEvent(event: String, properties: Map<*, *>?) {
        LogHelper.tag(TAG).i("%s %s", event, properties ?: emptyMap<Any, Any>())
    }

    @JvmStatic
    fun logInfo(event: String, properties: Map<*, *>?) {
        LogHelper.tag(TAG).i("%s %s", event, properties ?: emptyMap<Any, Any>())
    }

    @JvmStatic
    fun logDebug(event: String, properties: Map<*, *>?) {
        LogHelper.tag(TAG).d("%s %s", event, properties ?: emptyMap<Any, Any>())
    }

    @JvmStatic
    fun logWarning(event: String, properties: Map<*, *>?) {
        LogHelper.tag(TAG).w("%s %s", event, properties ?: emptyMap<Any, Any>())
    }

    @JvmStatic
    fun logError(event: String, properties: Map<*, *>?) {
        LogHelper.tag(TAG).e("%s %s", event, properties ?: emptyMap<Any, Any>())
    }

    @JvmStatic
    fun trackError(event: String, properties: Map<*, *>?) = logError(event, properties)

    @JvmStatic
    fun trackErrorEvent(event: String, properties: Map<*, *>?) = logError(event, properties)

    @JvmStatic
    fun trackEvent(event: String, properties: Map<*, *>?) = logEvent(event, properties)

    @JvmStatic
    fun d(event: String, properties: Map<*, *>?) = logDebug(event, properties)

    @JvmStatic
    fun debug(event: String, properties: Map<*, *>?) = logDebug(event, properties)

    @JvmStatic
    fun info(event: String, properties: Map<*, *>?) = logInfo(event, properties)

    @JvmStatic
    fun warn(event: String, properties: Map<*, *>?) = logWarning(event, properties)

    @JvmStatic
    fun e(event: String, properties: Map<*, *>?) = logError(event, properties)

    @JvmStatic
    fun error(event: String, properties: Map<*, *>?) = logError(event, properties)
}
