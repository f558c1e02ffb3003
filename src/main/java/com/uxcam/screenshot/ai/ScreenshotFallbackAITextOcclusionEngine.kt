/*
 * Implements the engine without detection: initialize does nothing, and each detection call
 * invokes onSuccess with an empty list on the caller's thread before returning. It ignores bitmap
 * and language and never calls onFailure.
 */
package com.uxcam.screenshot.ai

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.annotation.Keep
import com.uxcam.screenshot.model.MLKitLanguage

/**
 * Fallback [AITextOcclusionEngine] that reports no text regions.
 */
@Keep
open class ScreenshotFallbackAITextOcclusionEngine : AITextOcclusionEngine {
    override fun initialize(context: Context?) {}

    override fun detectTextBoundingBoxes(
        bitmap: Bitmap,
        language: MLKitLanguage,
        onSuccess: (List<Rect>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        onSuccess(emptyList())
    }
}
