package com.uxcam.screenshot.capture

/**
 * Occlusion preferences applied to a capture.
 */
data class OcclusionPreferences(
    val occludeAllTextFields: Boolean = false,
    val enableOccludeOnWebView: Boolean = true,
    val forceFullScreenOcclusion: Boolean = false,
)
