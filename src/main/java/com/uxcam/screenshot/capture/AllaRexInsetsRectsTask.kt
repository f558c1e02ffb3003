package com.uxcam.screenshot.capture

import android.graphics.Rect
import app.allarex.AllaRexInsets

/**
 * Collects keyboard/overlay rects from the tracker for the request's activity.
 */
internal class AllaRexInsetsRectsTask(
    private val tracker: AllaRexInsets,
    private val request: FrameCaptureRequest
) {
    /**
     * Returns the tracker's rects unchanged; no filtering or coordinate conversion happens in this
     * task.
     */
    suspend operator fun invoke(): List<Rect> {
        return tracker.getOverlayRects(request.activity)
    }
}
