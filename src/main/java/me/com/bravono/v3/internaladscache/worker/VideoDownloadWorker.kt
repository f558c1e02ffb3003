/*
 * Runs a WorkManager job that downloads one video, taking its URL and id from the job's input
 * data. Missing input or too many runs end the job as failed; otherwise the download manager's
 * result decides the outcome.
 */
package me.com.bravono.v3.internaladscache.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import me.com.bravono.v3.internaladscache.manager.VideoDownloadManager

class VideoDownloadWorker(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val videoUrl = inputData.getString(VIDEO_URL_KEY) ?: return Result.failure()
        val videoId = inputData.getString(VIDEO_ID_KEY) ?: return Result.failure()
        // Stop retrying once the attempt limit is reached
        val maxRunAttemptReached = runAttemptCount >= MAX_RUN_ATTEMPTS

        // runAttemptCount starts at 0, so with a limit of 3 the job can run three times and the
        // fourth run fails.
        return if (maxRunAttemptReached) {
            Result.failure()
        } else {
            VideoDownloadManager.downloadVideo(appContext, videoUrl, videoId).getOrNull()
                ?: Result.failure()
        }
    }

    companion object {
        const val TAG = "VideoDownloadWorker"
        const val MAX_RUN_ATTEMPTS = 3
        const val VIDEO_URL_KEY = "video_url"
        const val VIDEO_ID_KEY = "video_id"
        const val SPONSORED_VIDEO_ADS_NAME = "SponsoredVideoAds"
    }

}
