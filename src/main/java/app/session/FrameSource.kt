package app.session

import android.graphics.Bitmap

/**
 * Gives the recorder its frames and takes their bitmaps back once they are encoded.
 */
interface FrameSource {
    suspend fun awaitSnapshot(): FramePacket?

    fun takeSnapshot(): FramePacket?

    fun release(bitmap: Bitmap)

    fun clear()
}
