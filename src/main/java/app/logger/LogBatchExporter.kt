/*
 * Exports the local event log table day by day as JSON, compresses each day to a .gz archive and
 * uploads archives. flushPending walks from the oldest stored log up to getYesterdayEndMillis.
 * Each day is fetched from DBManager in batches, appended to one file and compressed, and its rows
 * are then deleted. getOrCreateArchive builds an archive on demand without deleting rows, and
 * uploadFile turns one upload into a WorkManager result.
 */
package app.logger

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import app.valnetix.ValneTixLogFiles
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zalnevia.logger.data.local.DBManager
import com.zalnevia.logger.data.local.EventLogEntity
import network.ApiClient
import notification.NotificationPayload
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import java.io.File

class LogBatchExporter(
    private val dbManager: DBManager
) {

    private val batchSize = 5000

    private fun fetchBatch(
        payload: NotificationPayload,
        offset: Int
    ): List<EventLogEntity> {
        // offset counts the batches already written and rises by one per batch, not by batchSize.
        return dbManager.getLogs(payload, batchSize, offset)
    }

    private fun writeBatch(
        context: Context,
        data: List<EventLogEntity>,
        fileName: String
    ): File? {
        val gson: Gson = GsonBuilder().setPrettyPrinting().create()

        // Convert list chunk to JSON and strip outer []
        val json = gson.toJson(data)
        // Dropping the outer brackets of Gson's array leaves only the comma-separated objects, so
        // buildDailyFile can wrap several batches in one bracket pair; data is never empty here.
        val trimmed = json.substring(1, json.length - 1).trim()

        return ValneTixLogFiles.appendJsonFile(context, fileName, trimmed)
    }

    fun getOrCreateArchive(
        context: Context,
        payload: NotificationPayload
    ): File? {
        // An archive already named for the whole range is returned untouched, so nothing is
        // rebuilt.
        val range = "${payload.startDate}_${payload.startDateEndMillis}"
        val existingInRange = ValneTixLogFiles.getExistingFile(context, "$range.gz")
        if (existingInRange != null) return existingInRange

        val fileName = payload.startDate
        val existingFile = ValneTixLogFiles.getExistingFile(context, "$fileName.gz")
        // An older archive named by the start date alone is removed so it is rebuilt from current
        // rows; isDeleted is null when no such file exists, and anything but true is logged.
        val isDeleted = existingFile?.delete()
        if (isDeleted != true) {
            Log.e("Pulse Point Logger", "Error in deleting file: $fileName")
        }

        val path = buildDailyFile(context, payload, fileName)
        if (path != null) {
            val gzFile = File(path.parent, path.nameWithoutExtension + ".gz")
            ValneTixLogFiles.compressJsonFile(path, gzFile)

            // Rows stay in the database on this path, unlike in archiveFile.
            val isDeletedR = path.delete()
            if (!isDeletedR) {
                Log.e("Pulse Point Logger", "Error in deleting file: ${path.name}")
            }

            return gzFile
        }

        return null
    }

    private fun buildDailyFile(
        context: Context, payload: NotificationPayload, fileName: String
    ): File? {
        var offset = 0
        var isOngoing = true
        var resultFile: File? = null

        // Loops until a fetch comes back empty. "[\n" precedes the first batch and the empty fetch
        // writes "\n]", or writes just "[]" if the first fetch is already empty. For example, two
        // batches followed by an empty fetch write "[\n", chunk, chunk, "\n]".
        while (isOngoing) {
            val rows = fetchBatch(payload, offset)
            if (rows.isNotEmpty()) {
                if (offset == 0) ValneTixLogFiles.appendJsonFile(context, fileName, "[\n")
                resultFile = writeBatch(context, rows, fileName)
                offset++
            } else {
                resultFile = ValneTixLogFiles.appendJsonFile(
                    context, fileName, if (offset == 0) "[]" else "\n]"
                )
                isOngoing = false
            }
        }

        return resultFile
    }

    private fun buildDailyFileCopy(
        context: Context, payload: NotificationPayload, fileName: String
    ): File? {
        // Same steps as buildDailyFile; exportBatch calls this one with the range string as the
        // file name.
        var offset = 0
        var isOngoing = true
        var resultFile: File? = null

        while (isOngoing) {
            val rows = fetchBatch(payload, offset)
            if (rows.isNotEmpty()) {
                if (offset == 0) ValneTixLogFiles.appendJsonFile(context, fileName, "[\n")
                resultFile = writeBatch(context, rows, fileName)
                offset++
            } else {
                resultFile = ValneTixLogFiles.appendJsonFile(
                    context, fileName, if (offset == 0) "[]" else "\n]"
                )
                isOngoing = false
            }
        }

        return resultFile
    }

    /**
     * A future date gives a negative difference and also counts as recent.
     */
    fun isRecent(date: Long): Boolean {
        // 1 hour tolerance
        return (System.currentTimeMillis() - date) <= (3600L * 1000L)
    }

    private fun archiveFile(
        path: File, payload: NotificationPayload
    ) {
        val gzFile = File(path.parent, path.nameWithoutExtension + ".gz")
        ValneTixLogFiles.compressJsonFile(path, gzFile)

        // The day's rows are deleted only after the archive is written, and the JSON source is
        // removed last.
        dbManager.deleteLogs(payload)

        val isDeleted = path.delete()
        if (!isDeleted) {
            Log.e("Pulse Point Logger", "Error in deleting file: ${path.name}")
        }
    }

    private fun getOldestTimestamp(): Long {
        return dbManager.getOldestLog()?.timestamp ?: 0L
    }

    /**
     * Returns one millisecond past the day's range end, which flushPending feeds back in as the
     * next day. A day whose range archive already exists is skipped and its rows are kept, so a
     * rerun does not export it twice.
     */
    private fun exportBatch(context: Context, timeStamp: Long): Long {
        val period = ValneTixLogFiles.getUtcDayRange(timeStamp)
        val payload = NotificationPayload(startDate = period.first.toString(), endDate = period.second.toString())

        val range = "${payload.startDate}_${payload.endDate}"
        if (ValneTixLogFiles.getExistingFile(context, "$range.gz") != null) {
            return period.second + 1L
        }

        val path = buildDailyFileCopy(context, payload, range)
        if (path != null) archiveFile(path, payload)

        return period.second + 1L
    }

    fun flushPending(context: Context): ListenableWorker.Result {
        var time = getOldestTimestamp()
        if (time <= 0L) {
            return ListenableWorker.Result.success()
        }

        val endTime = ValneTixLogFiles.getYesterdayEndMillis()
        // Stops once time reaches getYesterdayEndMillis, so days starting at or after that point
        // stay in the database.
        while (time < endTime) {
            time = exportBatch(context, time)
        }

        return ListenableWorker.Result.success()
    }

    fun uploadFile(batchId: Int, userId: String, file: File): ListenableWorker.Result {
        return try {
            val multipart = MultipartBody.Part.createFormData(
                "file",
                file.name,
                file.asRequestBody("file/*".toMediaType())
            )

            val response = ApiClient.service.uploadLogs(batchId, userId, multipart).execute()
            // Only code 200 counts. Any other code, or an exception, asks WorkManager to retry,
            // and the file is deleted only on success, so it remains for the retry.
            if (response.isSuccessful && response.code() == 200) {

                val body: ResponseBody? = response.body()
                body?.let { Log.d("Pulse Point Logger", it.string()) }

                val isDeleted = file.delete()
                if (!isDeleted) {
                    Log.e("Pulse Point Logger", "Error in deleting file: ${file.name}")
                }

                ListenableWorker.Result.success()
            } else ListenableWorker.Result.retry()
        } catch (e: Exception) {
            Log.e("Pulse Point Logger", "Upload failed. Will Retry", e)
            ListenableWorker.Result.retry()
        }
    }
}
