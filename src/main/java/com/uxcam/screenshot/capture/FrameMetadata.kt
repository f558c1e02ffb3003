package com.uxcam.screenshot.capture

/**
 * Per-frame metadata produced by a capture.
 */
data class FrameMetadata(
    val captureMethod: String = "",
    val captureTimeMs: Long = 0,
    val screenDensity: Float = 0f,
    val orientation: Int = 0,
    val occlusionApplied: Boolean = false,
)
