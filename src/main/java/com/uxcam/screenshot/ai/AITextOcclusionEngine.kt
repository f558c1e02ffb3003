/*
 * Contract for engines that locate text in a bitmap for a given language, returning bounding boxes
 * or an error through callbacks.
 */
package com.uxcam.screenshot.ai

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.uxcam.screenshot.model.MLKitLanguage

interface AITextOcclusionEngine {
    fun initialize(context: Context?)
    fun detectTextBoundingBoxes(
        bitmap: Bitmap,
        language: MLKitLanguage,
        onSuccess: (List<Rect>) -> Unit,
        onFailure: (Throwable) -> Unit
    )
}
