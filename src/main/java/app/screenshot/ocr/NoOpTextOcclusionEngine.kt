package app.screenshot.ocr

import android.content.Context
import android.graphics.Bitmap
import com.uxcam.screenshot.ai.AITextOcclusionEngine
import com.uxcam.screenshot.model.MLKitLanguage

/**
 * Stateless object whose initialize ignores its context.
 */
object NoOpTextOcclusionEngine : AITextOcclusionEngine {
    override fun initialize(context: Context?) = Unit

    /**
     * The bitmap and language are never read, and onFailure is never invoked.
     */
    override fun detectTextBoundingBoxes(
        bitmap: Bitmap,
        language: MLKitLanguage,
        onSuccess: (Any?) -> Unit,
        onFailure: (Any?) -> Unit
    ) {
        // Always reports an empty list of text boxes.
        onSuccess(emptyList<Any>())
    }
}
