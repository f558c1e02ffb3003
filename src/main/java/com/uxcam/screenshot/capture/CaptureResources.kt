package com.uxcam.screenshot.capture

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Resource container for capture operations.
 * 
 * Holds all resources needed for a single capture operation.
 */
data class CaptureResources(
    val bitmap: Bitmap,
    val canvas: Canvas,
    val temporaryBuffers: List<Any>
)
