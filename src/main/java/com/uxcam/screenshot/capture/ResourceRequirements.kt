/*
 * Describes the bitmap size, pixel format and temporary-buffer need for a capture.
 */
package com.uxcam.screenshot.capture

import android.graphics.Bitmap

data class ResourceRequirements(
    val width: Int,
    val height: Int,
    val config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    val needsTemporaryBuffers: Boolean = false
) {
    companion object {
        /**
         * Gives 1080 by 1920 ARGB_8888, with needsTemporaryBuffers left false.
         */
        fun createDefault() = ResourceRequirements(1080, 1920, Bitmap.Config.ARGB_8888)
    }
}
