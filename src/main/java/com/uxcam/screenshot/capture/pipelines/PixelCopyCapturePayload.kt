package com.uxcam.screenshot.capture.pipelines

import com.uxcam.screenshot.capture.OcclusionSnapshot

/**
 * Container for a PixelCopy capture attempt result, paired with the occlusion
 * snapshot that was active for that attempt (if available).
 */
internal data class PixelCopyCapturePayload(
    val result: CaptureResult,
    val snapshot: OcclusionSnapshot?,
)
