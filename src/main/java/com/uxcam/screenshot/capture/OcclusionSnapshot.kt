package com.uxcam.screenshot.capture

import android.graphics.RectF
import android.os.SystemClock
import ui.components.GestureViewRecord

/**
 * Snapshot of all occlusion data needed for a capture.
 */
data class OcclusionSnapshot(val roots: List<OcclusionRootSnapshot>, val capturedAtMs: Long = SystemClock.uptimeMillis(), val scrollSnapshot: ScrollSnapshot? = null, val webViewRects: List<WebViewRectSnapshot>? = null)
