/*
 * A WorkManager job that uploads a log archive for a notification request. It parses a JSON
 * payload from its input data and gets or builds the archive through the exporter. It uploads the
 * archive only while the start time still counts as recent. A stale archive is deleted and the job
 * fails.
 */
package com.zalnevia.logger.data.remote

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import androidx.work.Worker
import app.logger.LogBatchExporter
import com.google.gson.Gson
import notification.NotificationPayload

class UploadFileWorker(
    context: Context,
    params: WorkerParameters,
    uploadFileRepositoryImpl: LogBatchExporter
) : Worker(context, params) {

    private val appContext = context
    private val uploadRepository = uploadFileRepositoryImpl

    override fun doWork(): Result {
        val payloadJson = inputData.getString("notification_payload")
        val payload = Gson().fromJson(payloadJson, NotificationPayload::class.java)
        // A payload without userId ends the job as a failure before any archive work.
        val userId = payload.userId ?: return Result.failure()

        // A missing start_time reads as 0L before the recency check.
        val validityPeriodStartTime = inputData.getLong(
            "start_time", 0L
        )

        val archiveFile = uploadRepository.getOrCreateArchive(
            appContext, payload
        )

        if (archiveFile == null) {
            return Result.failure()
        }

        val isWithinValidityPeriod = uploadRepository.isRecent(validityPeriodStartTime)
        if (!isWithinValidityPeriod) {
            // A failed delete is only logged, and the job fails either way.
            val isFileDeleted = archiveFile.delete()
            if (!isFileDeleted) {
                Log.e("Pulse Point Logger", "Error in deleting file: ${archiveFile.name}")
            }
            return Result.failure()
        }

        // Upload the file itself
        return uploadRepository.uploadFile(payload.requestId, userId, archiveFile)
    }
}
