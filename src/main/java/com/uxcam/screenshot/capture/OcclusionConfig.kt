/*
 * Holds the occlusion settings a capture runs with, defaulting to red fill, GPU blur and AllaRex
 * enabled. createDefault builds the runtime instance from CaptureFlags: one flag plus the API
 * level picks the keyboard geometry source for the AllaRex config, and a second flag toggles AI
 * text occlusion.
 */
package com.uxcam.screenshot.capture

import android.graphics.Color
import android.os.Build
import app.allarex.AllaRexConfig
import com.uxcam.screenshot.keyboardoverlay.KeyboardOverlayAnimation
import com.uxcam.screenshot.keyboardoverlay.KeyboardGeometrySource

/**
 * Occlusion settings used by a capture.
 */
data class OcclusionConfig(
    val occlusionColor: Int = Color.RED,
    val enableAITextOcclusion: Boolean = false,
    val useGPUBlur: Boolean = true,
    val enableAllaRex: Boolean = true,
    val allaRexConfig: AllaRexConfig = AllaRexConfig(),
    val enableOcclusionValidation: Boolean = false,
) {
    companion object {
        fun createDefault(): OcclusionConfig {
            // Both conditions must hold; with the flag off or below API level R, the decor-delta
            // branch is taken.
            val useInsetsOverlay = CaptureFlags.isFlagEnabled("keyboard_overlay_insets") &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
            // Insets path: debounced and skips floating keyboards.
            val kbConfig = if (useInsetsOverlay) {
                AllaRexConfig(
                    source = KeyboardGeometrySource.INSETS,
                    animationPolicy = KeyboardOverlayAnimation.ANIMATED,
                    debounceMs = 8L,
                    skipFloating = true,
                )
            } else {
                // Fallback: no debounce, and floating keyboards are not skipped.
                AllaRexConfig(
                    source = KeyboardGeometrySource.DECOR_DELTA,
                    animationPolicy = KeyboardOverlayAnimation.ANIMATED,
                    debounceMs = 0L,
                    skipFloating = false,
                )
            }
            // Only AI text occlusion and the keyboard config vary; validation stays off.
            return OcclusionConfig(
                occlusionColor = Color.RED,
                enableAITextOcclusion = CaptureFlags.isFlagEnabled("ai_text_occlusion"),
                useGPUBlur = true,
                enableAllaRex = true,
                allaRexConfig = kbConfig,
                enableOcclusionValidation = false,
            )
        }
    }
}
