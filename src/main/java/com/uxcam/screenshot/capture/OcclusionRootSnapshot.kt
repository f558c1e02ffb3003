package com.uxcam.screenshot.capture

import viewroots.SensitiveViewEntry

/**
 * Groups occlusion rects from a single sensitive root.
 */
data class OcclusionRootSnapshot(val rootData: SensitiveViewEntry, val rects: List<OcclusionRectSnapshot>)
