/*
 * Keeps a record of each ad video download as a Gson JSON string in one private SharedPreferences
 * file, keyed by video id. saveDownload writes or replaces a record, and filterDownloads decodes
 * every stored record and keeps those a predicate accepts. getCachedPath builds on filterDownloads
 * to find a completed file, and removeDownload deletes a record by its exact key.
 */
package me.com.bravono.v3.internaladscache.prefs

import android.content.Context

import androidx.core.content.edit

import com.google.gson.Gson

import me.com.bravono.v3.internaladscache.manager.VideoDownloadManager

object InternalAdsPrefs {
    private const val prefsName = "video_download_prefs"
    private const val prefsMode = Context.MODE_PRIVATE

    /**
     * Every key in the file counts as a stored id, whatever its value holds.
     */
    fun getStoredIds(context: Context): Set<String> {
        return context.getSharedPreferences(prefsName, prefsMode).all.keys
    }

    fun getCachedPath(context: Context, videoId: String?): String? {
        val status = context.filterDownloads {
            // Only records whose stored id already carries the locale suffix can match, so they
            // must be saved under the suffixed id; the status text is compared with the enum name
            // that saveDownload writes.
            it.videoId == videoId + VideoDownloadManager.getLocaleSuffix() &&
                    it.status == "COMPLETED"
        }

        return status.firstOrNull()?.path
    }

    fun removeDownload(context: Context, videoId: String) {
        val prefs = getPreferences(context)
        prefs?.edit {
            remove(videoId)
        }
    }

    fun Context.filterDownloads(
        predicate: (VideoDownloadInfo) -> Boolean
    ): List<VideoDownloadInfo> {
        // Any failure, such as malformed JSON or a non-string value, yields an empty list rather
        // than the matches collected so far.
        return runCatching {
            val keys = getStoredIds(this)
            val prefs = getPreferences(this)
            val result = ArrayList<VideoDownloadInfo>()
            for (key in keys) {
                // A stored key without a value makes the whole lookup empty.
                val json = prefs.getString(key, null)
                    ?: return emptyList()
                val info: VideoDownloadInfo = Gson().fromJson(json, VideoDownloadInfo::class.java)
                if (predicate(info)) {
                    result.add(info)
                }
            }
            result
        }.getOrElse { emptyList() }
    }

    fun saveDownload(
        context: Context,
        videoId: String,
        videoName: String = "",
        status: VideoDownloadManager.DownloadStatusPref,
        path: String = ""
    ) {
        // Encoding or write failures are swallowed, and the earlier record for this id stays as it
        // was.
        runCatching {
            val json = Gson().toJson(
                VideoDownloadInfo(
                    videoId = videoId,
                    videoName = videoName,
                    status = status.name,
                    path = path
                )
            )
            getPreferences(context)?.apply {
                edit {
                    // Saving again under the same id replaces the previous record.
                    putString(videoId, json)
                }
            }
        }
    }

    private fun getPreferences(context: Context) =
        context.getSharedPreferences(prefsName, prefsMode)

    data class VideoDownloadInfo(
        val videoId: String,
        val videoName: String,
        val status: String,
        val path: String,
        val updatedAt: Long = System.currentTimeMillis()
    )
}
