package com.uxcam.screenshot.capture

import android.graphics.RectF

/**
 * Rects sampled at a given scroll position and point in time.
 */
data class TimedRectSample(
    val rects: List<RectF>,
    val scrollX: Int,
    val scrollY: Int,
    val timestampMs: Long
)
