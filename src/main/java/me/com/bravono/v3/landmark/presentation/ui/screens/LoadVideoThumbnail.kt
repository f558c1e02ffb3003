/*
 * Grabs the frame one second into a remote video and publishes it to a Compose state on the main
 * thread.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.format.DateUtils
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadVideoThumbnail(
     videoUrl: String,
     bitmapState: MutableState<Bitmap?>,
) {
    MediaMetadataRetriever()
        .apply {
            try {
                val headers: Map<String, String> = emptyMap()
                setDataSource(videoUrl, headers) // remote videos
                // Frame at one second, given in microseconds.
                val bitmap: Bitmap? = getFrameAtTime(
                    DateUtils.SECOND_IN_MILLIS * 1000,
                    MediaMetadataRetriever.OPTION_CLOSEST
                )
                // A null frame also overwrites any earlier bitmap.
                withContext(Dispatchers.Main) {
                    bitmapState.value = bitmap
                }
            } catch (e: Exception) {
                // Failures are only logged, so the state keeps its previous value.
                e.printStackTrace()
            } finally {
                // Runs after both success and failure, so the retriever is always freed.
                release()
            }
        }
    }
