package app.session

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/** The WorkManager job of one recorded session's upload ("session_id"), which UploadScheduler enqueues. */
class SessionUploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val sessionId = inputData.getString("session_id") ?: return Result.failure()
        return when (SessionUploadExecutor(applicationContext).uploadAndReport(sessionId)) {
            is UploadSuccess -> Result.success()
            is UploadResult.Failure -> Result.retry()
            else -> Result.failure()
        }
    }
}
