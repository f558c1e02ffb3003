package com.uxcam.screenshot.capture

import android.graphics.Rect
import app.allarex.AllaRexInsets

/**
 * Collects keyboard/overlay rects from the tracker for the request's activity.
 */
internal class AllaRexRectsInScreenTask(
    private val tracker: AllaRexInsets,
    private val request: FrameCaptureRequest
) {
    /**
     * Rects are passed through exactly as the tracker reports them for this activity.
     */
    suspend operator fun invoke(): List<Rect> {
        return tracker.getOverlayRects(request.activity)
    }
}
