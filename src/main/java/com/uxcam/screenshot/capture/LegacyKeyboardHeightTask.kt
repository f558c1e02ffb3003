package com.uxcam.screenshot.capture

import app.allarex.AllaRexInsets

/**
 * Provides a fallback keyboard height read from the tracker's last insets,
 * or -1 when no keyboard height is known.
 */
internal class LegacyKeyboardHeightTask(
    private val tracker: AllaRexInsets,
    private val request: FrameCaptureRequest
) {
    suspend operator fun invoke(): Int {
        // Refresh insets for the current activity.
        tracker.getOverlayRects(request.activity)
        // Zero or negative heights count as unknown, so the result is always either a positive
        // height or -1.
        return if (tracker.hasInsets && tracker.lastInsets.bottom > 0) {
            tracker.lastInsets.bottom
        } else {
            -1
        }
    }
}
