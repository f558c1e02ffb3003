package com.uxcam.screenshot.capture

import ui.components.GestureViewRecord

/**
 * Groups occlusion rects from a single sensitive root.
 */
data class OcclusionRootSnapshot(val rootData: GestureViewRecord, val rects: List<OcclusionRectSnapshot>)
