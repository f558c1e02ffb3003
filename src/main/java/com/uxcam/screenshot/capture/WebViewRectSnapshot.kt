package com.uxcam.screenshot.capture

import android.graphics.RectF

/**
 * Rects captured from a single WebView, with scroll context and timed samples.
 */
data class WebViewRectSnapshot(
    val webViewId: Int,
    val rects: List<RectF>,
    val url: String?,
    val scrollX: Int,
    val scrollY: Int,
    val capturedAtMs: Long,
    val isFallback: Boolean,
    val samples: List<TimedRectSample>
)
