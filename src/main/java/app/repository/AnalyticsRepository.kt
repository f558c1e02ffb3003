package app.repository

import android.content.Context
import com.zalnevia.logger.constant.LogType
import com.zalnevia.logger.constant.ModuleType
import notification.NotificationPayload

/**
 * Stores logger events and schedules the daily log files and their uploads.
 */
interface AnalyticsRepository {

    fun setUserId(userId: String)

    fun logEvent(message: String, timestamp: Long, logType: LogType, moduleType: ModuleType)

    fun scheduleDailyFiles(context: Context)

    fun cancelDailyFiles()

    fun deleteLogFiles(context: Context, daysToKeep: Int)

    fun enqueueUpload(context: Context, payload: NotificationPayload)
}
