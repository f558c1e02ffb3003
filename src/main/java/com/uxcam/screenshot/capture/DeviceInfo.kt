package com.uxcam.screenshot.capture

import android.util.Size

/**
 * Device information used for capture capability detection.
 */
data class DeviceInfo(
    val manufacturer: String,
    val model: String,
    val apiLevel: Int,
    val totalMemoryMB: Long,
    val screenDensity: Float,
    val screenSize: Size
)
