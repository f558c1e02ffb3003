package com.uxcam.screenshot.capture

/**
 * Feature flags to gate experimental or platform-specific behavior without API changes.
 */
object CaptureFlags {
    /**
     * Process-wide; an override stays until replaced, since no method removes one.
     */
    private val flagOverrides = mutableMapOf<String, Boolean>()

    /**
     * Check if a feature flag is enabled.
     */
    fun isFlagEnabled(flag: String): Boolean {
        // An override, even false, takes precedence over the default; unknown flags default to
        // false.
        return flagOverrides[flag] ?: getDefaultFlag(flag)
    }

    /**
     * Set a flag override.
     */
    fun setFlagOverride(flag: String, enabled: Boolean) {
        flagOverrides[flag] = enabled
    }

    private fun getDefaultFlag(flag: String): Boolean {
        return when (flag) {
            "ai_text_occlusion" -> false
            "keyboard_overlay_insets" -> true
            "scroll_delta_compensation" -> true
            "webview_occlusion_new_pipeline_enabled" -> true
            else -> false
        }
    }
}
