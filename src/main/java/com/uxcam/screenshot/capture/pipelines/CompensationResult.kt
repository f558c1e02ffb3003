/*
 * Carries the snapshot that compensation settled on and whether the frame must be captured again.
 */
package com.uxcam.screenshot.capture.pipelines

import com.uxcam.screenshot.capture.OcclusionSnapshot

internal data class CompensationResult(
    val snapshot: OcclusionSnapshot?,
    private val maxDeltaMagnitude: Float,
    val requiresRecapture: Boolean,
)
