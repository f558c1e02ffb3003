/*
 * Groups the capture timeouts, fallback bitmap size limits, pool byte cap and feature switches;
 * every field has a default, so callers override only what they need.
 */
package com.uxcam.screenshot.capture

/**
 * maxPoolSizeBytes defaults to 100 * 1024 * 1024 = 104,857,600 bytes, computed as a Long.
 */
data class OrchestratorConfig(
    val captureTimeoutMs: Long = 5000L,
    val fallbackTimeoutMs: Long = 3000L,
    val enableFallback: Boolean = true,
    val fallbackMaxWidth: Int = 1080,
    val fallbackMaxHeight: Int = 1920,
    val maxPoolSizeBytes: Long = 100 * 1024 * 1024L,
    val enableOcclusionProcessing: Boolean = true,
    val enableScrollDeltaCompensation: Boolean = true,
    val maxCompensationPx: Int = 100,
    val enableVelocityGating: Boolean = true,
    val velocityThresholdPxPerMs: Float = 1.25f,
    val gatingTimeoutMs: Long = 200L
)
