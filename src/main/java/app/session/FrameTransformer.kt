/*
 * Prepares a captured frame for encoding: it rotates the bitmap by the packet's orientation code,
 * scales it to the configured size, frees the intermediate bitmap and returns a copy of the packet
 * marked READY_FOR_ENCODING.
 */
package app.session

import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import com.uxcam.internals.CaptureState

class FrameTransformer(
    private val config: FramePipelineConfig,
    telemetry: Telemetry
) {

    fun transformFrame(packet: FramePacket): FramePacket {
        // A packet without a bitmap is returned as is, with its state unchanged.
        val sourceBitmap = packet.bitmap ?: return packet

        // Apply orientation rotation if needed
        val rotatedBitmap = if (packet.deviceOrientation != 0) {
            rotateBitmap(sourceBitmap, packet.deviceOrientation)
        } else {
            sourceBitmap
        }

        // Resize for encoding if needed
        val encodedBitmap = if (rotatedBitmap.width != config.width || rotatedBitmap.height != config.height) {
            try {
                // If scaling runs out of memory, the rotated bitmap is used at its own size.
                rotatedBitmap.scale(config.width, config.height, true)
            } catch (oom: OutOfMemoryError) {
                rotatedBitmap
            }
        } else {
            rotatedBitmap
        }

        // Recycles the rotated intermediate only when it is a new bitmap that scaling then
        // replaced.
        if (rotatedBitmap !== sourceBitmap && rotatedBitmap !== encodedBitmap && !rotatedBitmap.isRecycled) {
            rotatedBitmap.recycle()
        }

        if (encodedBitmap !== sourceBitmap) {
            sourceBitmap.isRecycled
        }

        return packet.copy(
            bitmap = encodedBitmap,
            state = CaptureState.READY_FOR_ENCODING
        )
    }

    private fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap {
        // Codes 1 and 3 (90 and 270 degrees) swap width and height, so a 1080x1920 frame becomes
        // 1920x1080.
        val width = if (orientation == 1 || orientation == 3) bitmap.height else bitmap.width
        val height = if (orientation == 1 || orientation == 3) bitmap.width else bitmap.height
        val rotated = createBitmap(width, height, bitmap.config ?: ARGB_8888)
        val canvas = Canvas(rotated)
        val matrix = Matrix()
        // Any other code leaves the matrix as identity, so the frame is copied without rotation.
        when (orientation) {
            1 -> { matrix.setRotate(90f); matrix.postTranslate(width.toFloat(), 0f) }
            2 -> { matrix.setRotate(180f); matrix.postTranslate(width.toFloat(), height.toFloat()) }
            3 -> { matrix.setRotate(270f); matrix.postTranslate(0f, height.toFloat()) }
        }
        canvas.drawBitmap(bitmap, matrix, null)
        return rotated
    }
}
