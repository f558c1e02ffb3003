package com.uxcam.screenshot.capture

import android.graphics.RectF
import com.uxcam.screenshot.viewocclusion.Source

/**
 * Snapshot of a single occlusion view's data.
 */
data class OcclusionRectSnapshot(val viewHash: Int, val windowRect: RectF, val screenRect: RectF, val source: Source, val viewClassName: String)
