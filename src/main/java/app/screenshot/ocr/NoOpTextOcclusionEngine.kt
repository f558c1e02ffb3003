/*
 * Text occlusion engine that detects nothing: initialize is a no-op, and each detection call
 * synchronously invokes onSuccess with an empty box list before returning, never onFailure.
 */
package app.screenshot.ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.uxcam.screenshot.ai.AITextOcclusionEngine
import com.uxcam.screenshot.model.MLKitLanguage

object NoOpTextOcclusionEngine : AITextOcclusionEngine {
    override fun initialize(context: Context?) = Unit

    override fun detectTextBoundingBoxes(
        bitmap: Bitmap,
        language: MLKitLanguage,
        onSuccess: (List<Rect>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Always reports an empty list of text boxes.
        onSuccess(emptyList<Rect>())
    }
}
