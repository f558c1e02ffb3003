/*
 * Schedules one-off WorkManager jobs that run SessionUploadWorker for a given session id. Each
 * enqueue method builds a request, submits it as unique work named after the session with REPLACE,
 * and turns any thrown error into a VerificationFailure instead of propagating it. enqueueUpload
 * and enqueueDelayedUpload share createUploadRequest, which adds network and battery constraints,
 * exponential backoff, the session id input and a shared tag, while enqueueExpeditedUpload builds
 * its own lighter request. Because all three use the same unique name, the latest call for a
 * session supersedes any pending one.
 */
package app.session

import android.content.Context
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.uxcam.datamodel.SdkSettings
import java.util.concurrent.TimeUnit

class UploadScheduler(context: Context) {

    val workManager: WorkManager = WorkManager.getInstance(context)

    fun enqueueUpload(sessionId: String): OperationResult {
        return try {
            val request = createUploadRequest(sessionId = sessionId, delayMillis = 0)

            // REPLACE cancels any still-pending request under the same name, so enqueueing session
            // "abc" twice leaves only the second request; different session ids never collide.
            workManager.enqueueUniqueWork(
                "session_upload_$sessionId",
                ExistingWorkPolicy.REPLACE,
                request
            )

            OperationResult.Success
        } catch (e: Throwable) {
            // Catching Throwable also traps Errors; a non-Exception is wrapped so
            // VerificationFailure always receives an Exception and the caller gets a result rather
            // than a throw.
            val exception = e as? Exception ?: Exception(e)
            LogHelper.tag("WorkManagerWrapper").e(exception, "[WRAPPER] Failed to enqueue upload for session $sessionId")
            VerificationFailure(exception)
        }
    }

    /**
     * Enqueues the upload as expedited work on API 31+ when it has no delay, running it as regular work
     * when the expedited quota is exhausted.
     */
    fun enqueueExpeditedUpload(sessionId: String, delayMillis: Long): OperationResult {
        return try {
            // Unlike createUploadRequest, this builder sets no constraints, backoff policy or tag,
            // only the session id input.
            val requestBuilder = OneTimeWorkRequestBuilder<SessionUploadWorker>()
                .setInputData(
                    workDataOf(
                        "session_id" to sessionId
                    )
                )

            // WorkManager rejects expedited requests that carry an initial delay, so expediting is
            // limited to a zero or negative delay on API 31+; for example, delay 0 on API 33 is
            // expedited, while delay 5000 becomes plain delayed work.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && delayMillis <= 0) {
                requestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }

            if (delayMillis > 0) {
                requestBuilder.setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            }

            val request = requestBuilder.build()

            workManager.enqueueUniqueWork(
                "session_upload_$sessionId",
                ExistingWorkPolicy.REPLACE,
                request
            )

            OperationResult.Success
        } catch (e: Throwable) {
            val exception = e as? Exception ?: Exception(e)
            LogHelper.tag("WorkManagerWrapper").e(
                exception,
                "[WRAPPER] Failed to enqueue expedited upload for session $sessionId"
            )
            VerificationFailure(exception)
        }
    }

    fun enqueueDelayedUpload(sessionId: String, delayMillis: Long): OperationResult {
        return try {
            val request = createUploadRequest(sessionId = sessionId, delayMillis = delayMillis)

            workManager.enqueueUniqueWork(
                "session_upload_$sessionId",
                ExistingWorkPolicy.REPLACE,
                request
            )

            OperationResult.Success
        } catch (e: Throwable) {
            val exception = e as? Exception ?: Exception(e)
            LogHelper.tag("WorkManagerWrapper").e(exception, "[WRAPPER] Failed to enqueue delayed upload for session $sessionId")
            VerificationFailure(exception)
        }
    }

    companion object {

        @JvmStatic
        fun createUploadRequest(sessionId: String, delayMillis: Long) : OneTimeWorkRequest {
            val TAG = LogHelper.tag("WorkManagerWrapper")
            TAG.d("createUploadRequest :sessionId: $sessionId ,:delayMillis: $delayMillis")
            LogHelper.tag("WorkManagerWrapper").d("Creating the request builder")
            val requestBuilder = OneTimeWorkRequestBuilder<SessionUploadWorker>()

            val TAG2= LogHelper.tag("WorkManagerWrapper")
            TAG2.d("Setting the constraints dynamically based on the configuration")
            // An unmetered network is required only when anyNetworkUpload and mobileDataTextOnly
            // are both false and uploadNetworkMode is 1; with mode 2 and both flags false, any
            // connection still suffices.
            val constraints =
                Constraints.Builder()
                    .setRequiredNetworkType(if(SdkSettings.anyNetworkUpload) NetworkType.CONNECTED
                    else if(SdkSettings.mobileDataTextOnly) NetworkType.CONNECTED
                    else if(SdkSettings.uploadNetworkMode == 1)
                        NetworkType.UNMETERED else NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .build()
            requestBuilder.setConstraints(constraints)

            val tag3= LogHelper.tag("WorkManagerWrapper")
            tag3.d("Setting the backoff criteria so that we have progressive increase of time")
            // Runs that ask for a retry wait about 10 s, then 20 s, 40 s and so on.
            requestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL,10000L, TimeUnit.MILLISECONDS)

            val tag4= LogHelper.tag("WorkManagerWrapper")
            tag4.d("Create input data with the session id")
            val inputData = workDataOf(
                "session_id" to sessionId,
            )
            requestBuilder.setInputData(inputData)

            val tag5= LogHelper.tag("WorkManagerWrapper")
            tag5.d("Add tags to identify all tasks from the same session")
            // This tag is the same for every session, so it marks all uploads built here as one
            // group, not per session.
            requestBuilder.addTag("session_upload")

            // A zero or negative delay adds none, leaving the request runnable as soon as its
            // constraints are met.
            if (delayMillis > 0) {
                val tag6= LogHelper.tag("WorkManagerWrapper")
                tag6.d("Delay will get added ")
                requestBuilder.setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            }
            LogHelper.tag("WorkManagerWrapper").d("after building request new method final: ")
            val request = requestBuilder.build()
            val time= LogHelper.tag("WorkManagerWrapper")
            time.d("After building request new method final: ")
            return request
        }
    }
}
