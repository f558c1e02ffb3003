/*
 * Adapts Logger2 onto an AnalyticsRepository that does the storing, scheduling and uploading; this
 * class only timestamps entries, keeps the level and turns upload maps into payloads.
 */
package logging

import app.repository.AnalyticsRepository
import android.content.Context
import com.zalnevia.logger.constant.LogType
import com.zalnevia.logger.constant.ModuleType
import logger.Logger2
import network.AuthToken
import notification.NotificationPayload

class AnalyticsLogger(private val repository: AnalyticsRepository) : Logger2 {

    /**
     * Starts at 45 until setLogLevel replaces it.
     */
    private var logLevel = 45

    override fun initialize(context: Context) {
        repository.scheduleDailyFiles(context)
    }

    override fun setLogLevel(context: Context, logLevel: Int) {
        this.logLevel = logLevel
        repository.deleteLogFiles(context, logLevel)
    }

    override fun log(
        message: String,
        logType: LogType,
        moduleType: ModuleType
    ) {
        val timestamp = System.currentTimeMillis()
        repository.logEvent(message, timestamp, logType, moduleType)
    }

    override fun flush() {
        repository.cancelDailyFiles()
    }

    override fun setUserId(userId: String) {
        repository.setUserId(userId)
    }

    override fun logEvent(
        context: Context,
        logMessage: Map<String, String>?
    ) {
        if (logMessage != null) {
            // getValue throws NoSuchElementException when accessToken is absent, so no payload is
            // built or queued without it.
            AuthToken.setToken(logMessage.getValue("accessToken").toString())
            // Absent keys fall back to COMMON, INFO, empty dates and requestId 0; a present value
            // that is no enum name or integer throws.
            val payload = NotificationPayload(
                userId = logMessage.get("userId"),
                moduleType = ModuleType.valueOf(logMessage.get("moduleType") ?: "COMMON"),
                logType = LogType.valueOf(logMessage.get("logType") ?: "INFO"),
                endDate = logMessage.get("to") ?: "",
                startDate = logMessage.get("from") ?: "",
                requestId = logMessage.get("requestId")?.toInt() ?: 0
            )

            repository.enqueueUpload(context, payload)
        }
    }
}
