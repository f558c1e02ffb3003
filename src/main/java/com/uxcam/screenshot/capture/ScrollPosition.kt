package com.uxcam.screenshot.capture

/** Snapshot scroll position for a single scroll-capable container. */
internal data class ScrollPosition(val scrollX: Int, val scrollY: Int, val viewId: Int, val parentScrollableId: Int?)
