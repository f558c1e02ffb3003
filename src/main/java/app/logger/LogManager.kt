/*
 * Records analytics events into the local database and schedules the WorkManager jobs that turn
 * them into daily files and uploads. setUserId stores the id that logEvent stamps on each later
 * row. scheduleDailyFiles checks the unique work named DailyFilesWorker asynchronously and only
 * then enqueues the daily periodic job. startUpload enqueues a one-off, network-bound upload that
 * carries the payload as JSON.
 */
package app.logger

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.valnetix.ValneTixLogFiles
import app.repository.AnalyticsRepository
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import com.zalnevia.logger.constant.LogType
import com.zalnevia.logger.constant.ModuleType
import com.zalnevia.logger.data.local.DBManager
import com.zalnevia.logger.data.local.EventLogEntity
import com.zalnevia.logger.data.remote.CreateDailyFilesWorker
import com.zalnevia.logger.data.remote.UploadFileWorker
import notification.NotificationPayload
import java.util.concurrent.TimeUnit

class LogManager(
    private val dbManager: DBManager,
    private val workManager: WorkManager
) : AnalyticsRepository {

    /**
     * Held in memory only; rows logged before setUserId is called carry a null user id.
     */
    private var userId: String? = null

    override fun setUserId(userId: String) {
        this.userId = userId
    }

    fun getUserId(): String? {
        return userId
    }

    override fun logEvent(message: String, timestamp: Long, logType: LogType, moduleType: ModuleType) {
        // The user id is read at insert time, so changing it later does not alter rows already
        // stored.
        val insertId = getUserId()
        dbManager.insertLog(
            EventLogEntity(
                userId = insertId,
                timestamp = timestamp,
                message = message,
                logType = logType,
                moduleType = moduleType
            )
        )
    }

    override fun scheduleDailyFiles(context: Context) {
        try {
            val status = workManager.getWorkInfosForUniqueWork("DailyFilesWorker")
            // Runnable::run executes the check on whichever thread completes the future, so no
            // extra executor is needed.
            status.addListener({ checkDailyWorker(status, this) }, Runnable::run)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun cancelDailyFiles() {
        try {
            // Cancels by the same unique name that scheduleDailyFiles uses, so the two names must
            // stay in sync.
            workManager.cancelUniqueWork("DailyFilesWorker")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun deleteLogFiles(context: Context, daysToKeep: Int) {
        ValneTixLogFiles.deleteOldFiles(context, daysToKeep)
    }

    override fun enqueueUpload(context: Context, payload: NotificationPayload) {
        startUpload(context, payload)
    }

    companion object {
        private fun checkDailyWorker(status: ListenableFuture<List<WorkInfo>>, logManager: LogManager) {
            try {
                val workInfos = status.get()
                // Enqueue only when no existing run is still unfinished
                if (workInfos.any { !it.state.isFinished }) return
                // Runs once a day with no initial delay; KEEP leaves any unfinished work under the
                // same name in place.
                val work = PeriodicWorkRequest.Builder(
                    CreateDailyFilesWorker::class.java, 1, TimeUnit.DAYS
                ).setInitialDelay(0, TimeUnit.MILLISECONDS)
                    .addTag("daily_worker")
                    .build()
                logManager.workManager.enqueueUniquePeriodicWork("DailyFilesWorker", ExistingPeriodicWorkPolicy.KEEP, work)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    fun startUpload(context: Context, payload: NotificationPayload) {
        val data = toWorkData(payload)
        val constraints = buildNetworkConstraints()
        val request = buildUploadRequest(data, constraints)
        workManager.enqueue(request)
    }

    private fun toWorkData(payload: NotificationPayload): Data {
        // start_time records the enqueue time, and the payload travels as one JSON string because
        // Data holds only primitive values and strings.
        val payloadJson = Gson().toJson(payload)
        return Data.Builder()
            .putLong("start_time", System.currentTimeMillis())
            .putString("notification_payload", payloadJson)
            .build()
    }

    private fun buildNetworkConstraints(): Constraints =
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

    /**
     * The upload waits for any connected network, and each retry the worker returns backs off
     * exponentially, starting from one minute.
     */
    private fun buildUploadRequest(
        data: Data,
        constraints: Constraints
    ): OneTimeWorkRequest =
        OneTimeWorkRequest.Builder(UploadFileWorker::class.java)
            .setInputData(data)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .build()
}
