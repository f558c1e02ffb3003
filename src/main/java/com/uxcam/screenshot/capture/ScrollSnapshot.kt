package com.uxcam.screenshot.capture

/** Snapshot of scroll positions grouped by root, with its capture time. */
data class ScrollSnapshot(val positionsByRoot: Map<*, *>, val capturedAtMs: Long)
