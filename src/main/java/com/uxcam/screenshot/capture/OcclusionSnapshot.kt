package com.uxcam.screenshot.capture

import android.graphics.RectF
import android.os.SystemClock
import viewroots.SensitiveViewEntry

/**
 * Snapshot of all occlusion data needed for a capture.
 */
data class OcclusionSnapshot(val roots: List<SensitiveViewEntry>, val capturedAtMs: Long = SystemClock.uptimeMillis(), val scrollSnapshot: ScrollSnapshot? = null, val webViewRects: List<RectF>? = null)
