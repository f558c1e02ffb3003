package com.uxcam.screenshot.capture

import android.util.Size

/**
 * Per-device capability profile describing the optimal capture strategy and known limitations.
 *
 * @property supportsPixelCopy True if PixelCopy API is available and reliable on this device.
 * @property supportsSurfaceControl True if SurfaceControl-based capture is available (experimental).
 * @property supportsHardwareAcceleration True if hardware-accelerated canvas is supported.
 * @property maxBitmapSize The maximum safe bitmap size (width/height) for capture buffers.
 * @property optimalCaptureMethod The preferred capture method for this device/OS combination.
 * @property knownQuirks List of detected device-specific quirks that affect capture behavior.
 * @property performanceCharacteristics Latency and resource metrics for capture operations.
 */
data class CaptureCapabilityProfile(
    val supportsPixelCopy: Boolean,
    val supportsSurfaceControl: Boolean,
    val supportsHardwareAcceleration: Boolean,
    val maxBitmapSize: Size,
    val optimalCaptureMethod: CaptureMethod,
    val knownQuirks: List<DeviceQuirk>,
    val performanceCharacteristics: PerformanceProfile
)
