/*
 * A WorkManager job that logs its start and hands the whole run to the exporter's flushPending.
 * The Result that flushPending returns decides whether WorkManager counts the job as success,
 * retry or failure.
 */
package com.zalnevia.logger.data.remote

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import androidx.work.Worker
import app.logger.LogBatchExporter

class CreateDailyFilesWorker(
    context: Context,
    params: WorkerParameters,
    uploadFileRepositoryImpl: LogBatchExporter
) : Worker(context, params) {

    private val appContext = context
    private val uploadRepository = uploadFileRepositoryImpl

    override fun doWork(): Result {
        Log.d("Pulse Point Logger", "Daily File Worker Started")
        return uploadRepository.flushPending(appContext)
    }

}
