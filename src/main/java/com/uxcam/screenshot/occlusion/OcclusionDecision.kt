/*
 * Holds a screen's full-screen and view-level occlusion; either may be null.
 */
package com.uxcam.screenshot.occlusion

data class OcclusionDecision(
    val fullScreen: VisualOcclusion?,
    val viewLevel: TextFieldOcclusion?,
)
