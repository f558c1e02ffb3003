/*
 * Keeps one download record per video in private SharedPreferences, stored as a Gson JSON string
 * under the video id key. saveVideo writes or overwrites a record and removeVideo deletes it.
 * findPath scans every record through filterDownloads and returns the path of a completed one.
 * Lookups append VideoDownloadManager's locale suffix to the requested id, so a record is only
 * found if it was saved under that suffixed id.
 */
package video.download

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import me.com.bravono.v3.internaladscache.manager.VideoDownloadManager

object VideoDownloadCache {
    private const val PREFS_NAME = "video_download_prefs"


    /**
     * updatedAt defaults to the construction time, so each saveVideo call stamps a fresh time.
     */
    data class VideoDownloadInfo(
        val videoId: String,
        val videoName: String,
        val status: String,
        val path: String,
        val updatedAt: Long = System.currentTimeMillis()
    )

    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getStoredKeys(context: Context): Set<String> {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).all.keys
    }

    /**
     * Any parse error or null Gson result is caught by runCatching and yields an empty list
     * instead of partial results.
     */
    fun Context.filterDownloads(predicate: (VideoDownloadInfo) -> Boolean): List<VideoDownloadInfo> {
        return runCatching {
            val keys = getStoredKeys(this)
            val prefs = getPreferences(this)
            val result = mutableListOf<VideoDownloadInfo>()

            for (key in keys) {
                // A missing entry aborts the scan with an empty result
                val jsonString = prefs.getString(key, null) ?: return emptyList()
                val info = Gson().fromJson(jsonString, VideoDownloadInfo::class.java)!!
                if (predicate(info)) {
                    result.add(info)
                }
            }
            result
        }.getOrElse { emptyList() }
    }

    fun findPath(context: Context, videoId: String?): String? {
        return context.filterDownloads { info ->
            val newBookingVideoId = videoId + VideoDownloadManager.getLocaleSuffix()
            // Example: with a suffix of "_ar", id "abc" matches only a record whose videoId is
            // "abc_ar"; a null id becomes "null_ar".
            newBookingVideoId == info.videoId && 
            info.status == "COMPLETED"
        }.firstOrNull()?.path
    }

    fun saveVideo(
        context: Context,
        videoId: String,
        videoName: String = "",
        status: VideoDownloadManager.DownloadStatusPref,
        path: String = ""
    ) {
        runCatching {
            // The status is stored as its enum name, which findPath compares against "COMPLETED".
            val info = VideoDownloadInfo(videoId = videoId, videoName = videoName, status = status.name, path = path)
            val jsonString = Gson().toJson(info)
            getPreferences(context)?.apply {
                edit {
                    // The core-ktx edit block saves with apply() by default, so the write finishes
                    // asynchronously.
                    putString(videoId, jsonString)
                }
            }
        }
    }

    fun removeVideo(context: Context, videoId: String) {
        getPreferences(context)?.apply {
            edit {
                remove(videoId)
            }
        }
    }
}
