/*
 * Keeps a local cache of locale-specific sponsored banner videos in step with the current banner
 * list. cacheRideBanners is the entry point: it cancels tagged work, prunes stale or unfinished
 * files, then queues WorkManager downloads for banners not yet completed. Each video is keyed by
 * its id plus a three-character locale suffix, and that key ties together the WorkManager tag, the
 * VideoDownloadCache entry and the file name. Files live under
 * filesDir/SponsoredVideoAds/<id>/<id><suffix>.mp4, and downloadVideo records DOWNLOADING,
 * COMPLETED or FAILED status around each transfer.
 */
package me.com.bravono.v3.internaladscache.manager

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.com.bravono.utils.LanguageUtils
import me.com.bravono.v3.internaladscache.worker.VideoDownloadWorker
import okhttp3.OkHttpClient
import okhttp3.Request
import video.download.VideoDownloadCache
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

object VideoDownloadManager {

    suspend fun cacheRideBanners(context: Context, videoUrls: List<RideBannersUrl>) {
        // An empty list returns before anything runs, so nothing is cancelled or deleted.
        if (videoUrls.isEmpty()) return

        // Cancelling first means pending or running downloads do not race the deletion of
        // unfinished entries that follows.
        enqueueDownloadWork(context, videoUrls)
        // Filtering runs after pruning so that it reads the cache status left after stale entries
        // are removed.
        deleteUnusedVideoFiles(context, videoUrls)

        val videosToDownload = filterUncachedBanners(context, videoUrls)
        scheduleDownloads(context, videosToDownload)
    }

    fun enqueueDownloadWork(context: Context, videoUrls: List<RideBannersUrl>) {
        // Cancels every request carrying this id's locale key, the tag that scheduleDownloads
        // attaches.
        videoUrls.forEach { url -> WorkManager.getInstance(context).cancelAllWorkByTag(url.withSuffix()) }
    }

    suspend fun deleteFilesFromDirectory(
        context: Context,
        baseDirectory: File = File(context.filesDir, "SponsoredVideoAds"),
    ) {
        withContext(Dispatchers.IO) {
            // Any I/O error is swallowed here, and the cache entries below are still cleared.
            runCatching {
                if (baseDirectory.exists() && baseDirectory.isDirectory) {
                    baseDirectory.listFiles()?.forEach { file ->
                        when {
                            file.isFile -> file.delete()
                            file.isDirectory -> file.deleteRecursively()
                        }
                    }
                }
            }
        }

        // Every stored key is removed, whether or not its file was deleted.
        val allVideos = VideoDownloadCache.getStoredKeys(context)
        allVideos.forEach { videoId ->
            VideoDownloadCache.removeVideo(context, videoId)
        }
    }

    suspend fun deleteUnusedVideoFiles(context: Context, currentVideos: List<RideBannersUrl>) {
        val currentVideoIdsWithSuffix = currentVideos.map { it.withSuffix() }
        val cachedVideoIds = VideoDownloadCache.getStoredKeys(context)
        // Entries in any status other than COMPLETED (downloading or failed) are deleted too, so
        // they are fetched again.
        val videoIdsNotCompleted = with(VideoDownloadCache) { context.filterDownloads { it.status != "COMPLETED" } }.map { it.videoId }

        // For example, cached {a_en, b_en} with current ids a and c gives {a_en, c_en}; the
        // difference {b_en} is deleted, plus every unfinished id.
        val videosToDelete = (cachedVideoIds.toSet() - currentVideoIdsWithSuffix.toSet()) + videoIdsNotCompleted
        if (videosToDelete.isEmpty()) return

        deleteVideoFiles(context, videosToDelete.toList())
    }

    suspend fun deleteVideoFiles(context: Context, videoIds: List<String>) {
        withContext(Dispatchers.IO) {
            videoIds.forEach { videoId ->
                runCatching {
                    // The folder is named after the id without its locale suffix
                    val prefix = videoId.dropLast(3)
                    val videoDir = File(context.filesDir, "SponsoredVideoAds/$prefix")
                    val videoFile = File(videoDir, "$videoId.mp4")
                    if (videoFile.exists()) videoFile.deleteRecursively()
                    // The folder is removed only once it is empty, so another locale's file in it
                    // survives.
                    if (videoDir.exists() && videoDir.list()?.isEmpty() == true) videoDir.delete()

                    VideoDownloadCache.removeVideo(context, videoId)
                }
            }
        }
    }

    fun downloadVideo(context: Context, videoUrl: String, videoId: String): Result<ListenableWorker.Result> {
        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .build()

        // The folder uses the bare videoId, while the file name and cache key add the locale
        // suffix.
        val videosDir = File(context.filesDir, "SponsoredVideoAds/$videoId").apply { mkdirs() }
        val videoFileName = videoId + getLocaleSuffix()
        val videoFileNameWithExtension = "$videoFileName.mp4"
        val videoFile = File(videosDir, videoFileNameWithExtension)

        val downloadResult = runCatching {
            val request = Request.Builder().url(videoUrl).build()
            // Marked DOWNLOADING before the request, so an interrupted transfer stays
            // non-COMPLETED and is pruned later.
            VideoDownloadCache.saveVideo(context, videoFileName, videoFileNameWithExtension, DownloadStatusPref.DOWNLOADING, videoFile.absolutePath)
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("Failed to download video: ${response.message}")
                }
                response.body!!.byteStream().use { input ->
                    FileOutputStream(videoFile, false).use { output ->
                        input.copyTo(output)
                    }
                }
                VideoDownloadCache.saveVideo(context, videoFileName, videoFileNameWithExtension, DownloadStatusPref.COMPLETED, videoFile.absolutePath)
                ListenableWorker.Result.success()
            }
        }

        if (downloadResult.isFailure) {
            // The partial file is removed and the entry is recorded as FAILED with an empty path.
            videoFile.delete()
            VideoDownloadCache.saveVideo(context, videoFileName, videoFileNameWithExtension, DownloadStatusPref.FAILED, "")
            ListenableWorker.Result.failure()
        }

        // The caller receives either success or the captured exception.
        return downloadResult
    }

    fun scheduleDownloads(context: Context, videoUrls: List<RideBannersUrl>) {
        // Guards workRequests.first(), which throws on an empty list.
        if (videoUrls.isEmpty()) return

        val workManager = WorkManager.getInstance(context)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresStorageNotLow(true)
            .build()

        val workRequests = videoUrls.map { video ->
            val inputData = workDataOf(
                "video_id" to video.id,
                "video_url" to video.getUrlForLocale(),
            )

            OneTimeWorkRequestBuilder<VideoDownloadWorker>()
                .setInputData(inputData)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag(video.withSuffix())
                .build()
        }

        // Requests are chained, so downloads run one at a time in list order.
        val start = workManager.beginWith(workRequests.first())
        workRequests.drop(1).fold(start) { continuation, request ->
            continuation.then(request)
        }.enqueue()
    }

    enum class DownloadStatusPref {
        DOWNLOADING,
        COMPLETED,
        FAILED
    }

    data class RideBannersUrl(
        val id: String,
        val urlEn: String,
        val urlAr: String,
    ) {

        /**
         * The default reads the locale on each call, so the URL follows the current language.
         */
        fun getUrlForLocale(isArabic: Boolean = LanguageUtils.isArabicLocale()): String {
            return if (isArabic) urlAr else urlEn
        }

        /**
         * For example, id "a1" in an Arabic locale gives "a1_ar".
         */
        fun withSuffix(postFix: String = getLocaleSuffix()) = id + postFix
    }


    /**
     * Both suffixes are three characters long, which deleteVideoFiles depends on.
     */
    fun getLocaleSuffix(): String = if (LanguageUtils.isArabicLocale()) "_ar" else "_en"

    fun filterUncachedBanners(context: Context, bannerItem: List<RideBannersUrl>): List<RideBannersUrl> {
        val cachedVideoIds = with(VideoDownloadCache) { context.filterDownloads { it.status == "COMPLETED" } }.map { it.videoId }.toSet()
        // For example, banners a and b with a_en completed leave {b_en}, so only banner b is
        // returned.
        val targetVideoIds = bannerItem.map { it.withSuffix() }.toSet() - cachedVideoIds
        return bannerItem.filter { it.withSuffix() in targetVideoIds }
    }
}
