/*
 * Holds the settings for frame capture: queue limits, buffer format and size, frame rate, feature
 * switches and shutdown timeouts.
 */
package app.session

import android.graphics.Bitmap

/**
 * maxAgeMs and the format, size and rate fields have no defaults and must be supplied.
 */
data class FramePipelineConfig(
    val maxQueueSize: Int = 3,
    val maxAgeMs: Long,
    val contextWaitBudgetMs: Long = 40L,
    val bufferScalePercent: Int = 75,

    // Pixel Format & Scaling
    val bufferFormat: Bitmap.Config,
    val width: Int,
    val height: Int,
    val frameRate: Int,

    // Feature Flags
    val enableInPlaceOcclusion: Boolean = true,
    val enableBlackFramesOnPause: Boolean = true,

    // Timing and Drain Constraints
    val shutdownDrainTimeoutMs: Long = 1000L,
    val shutdownCaptureTimeoutMs: Long = 500L
)
