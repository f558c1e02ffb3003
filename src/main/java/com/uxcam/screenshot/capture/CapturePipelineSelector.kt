/*
 * Chooses a capture stage per request in fixed priority. PixelCopy comes first when the device
 * supports it, the target API is at least O, no critical quirk is listed and the window is not
 * FLAG_SECURE. SurfaceControl comes next but is never chosen, since its check returns false, so
 * every other request goes to legacy drawing. Capabilities are read once, lazily, and each
 * pipeline is built on first use and reused. Each selection records the chosen path and a reason
 * through telemetry.
 */
package com.uxcam.screenshot.capture

import android.os.Build
import android.view.WindowManager
import com.uxcam.screenshot.capture.pipelines.LegacyDrawCapturePipeline
import com.uxcam.screenshot.capture.pipelines.PixelCopyCapturePipeline

/**
 * Device capability-driven selector for capture pipelines.
 * Maps snapshot DeviceCapabilities into an appropriate CaptureStage.
 */
class CapturePipelineSelector(
    private val deviceCapabilities: CaptureCapabilityDetector,
    private val telemetry: CaptureRecorder,
    private val config: OrchestratorConfig,
) {
    /**
     * Detected on the first selection and cached, so later capability changes are not seen.
     */
    private val capabilityProfile by lazy { deviceCapabilities.getCaptureCapabilities() }

    private val pixelCopyPipelineLazy = lazy { PixelCopyCapturePipeline(telemetry, config) }
    private val pixelCopyPipeline: PixelCopyCapturePipeline?
        get() = pixelCopyPipelineLazy.value
    private val legacyPipeline by lazy { LegacyDrawCapturePipeline(telemetry) }
    private val surfaceControlPipeline by lazy { SurfaceControlCapturePipeline(telemetry) }

    /**
     * Select the appropriate capture pipeline based on device capabilities and request parameters
     */
    fun selectPipeline(request: FrameCaptureRequest): CaptureStage {
        val selected = when {
            canUsePixelCopy(request) && pixelCopyPipeline != null -> {
                val reason = "Device supports PixelCopy and request is compatible"
                val from = "PixelCopy"
                telemetry.recordPair(from, reason)
                pixelCopyPipeline!!
            }
            canUseSurfaceControl(request) -> {
                val reason = "Device supports SurfaceControl (experimental)"
                val from = "SurfaceControl"
                telemetry.recordPair(from, reason)
                surfaceControlPipeline
            }
            else -> {
                val reasonBuilder = StringBuilder("Fallback to Legacy: ")

                // Checks follow canUsePixelCopy's order; a request refused only for FLAG_SECURE
                // matches none of them and is reported as "Unknown reason".
                when {
                    !capabilityProfile.supportsPixelCopy -> reasonBuilder.append("PixelCopy not supported")
                    request.targetApi < Build.VERSION_CODES.O -> reasonBuilder.append("API level too low")
                    hasKnownQuirks() -> reasonBuilder.append("Known device quirks")
                    else -> reasonBuilder.append("Unknown reason")
                }

                val reason = reasonBuilder.toString()
                val from = "LegacyDraw"
                telemetry.recordPair(from, reason)
                legacyPipeline
            }
        }

        return selected
    }

    /* Release PixelCopy pipeline resources */
    fun resetPixelCopy() {
        // Checking isInitialized first avoids building a pipeline only to release it.
        if (!pixelCopyPipelineLazy.isInitialized() || pixelCopyPipeline == null) {
            return
        }
        pixelCopyPipeline?.release()
    }

    private fun canUsePixelCopy(request: FrameCaptureRequest): Boolean {
        val supported = capabilityProfile.supportsPixelCopy
        // PixelCopy of a Window needs API 26 (O) or later.
        val api = request.targetApi >= Build.VERSION_CODES.O
        val quirks = hasKnownQuirks()
        val secure = hasSecureWindowFlag(request)

        return supported && api && !quirks && !secure
    }

    private fun canUseSurfaceControl(request: FrameCaptureRequest): Boolean {
        return false
    }

    /**
     * True if any of the three listed quirks is present; other quirks do not block PixelCopy.
     */
    private fun hasKnownQuirks(): Boolean {
        val quirks = capabilityProfile.knownQuirks
        val containsCriticalQuirk = quirks.any {
            it == DeviceQuirk.PIXEL_COPY_TIMEOUT ||
                it == DeviceQuirk.SAMSUNG_HARDWARE_LAYER_ISSUE ||
                it == DeviceQuirk.SURFACE_VIEW_CAPTURE_FAILURE
        }
        return containsCriticalQuirk
    }

    // Secure windows (FLAG_SECURE) are not captured with PixelCopy
    private fun hasSecureWindowFlag(request: FrameCaptureRequest): Boolean {
        // A failure here rules out PixelCopy for the request and sends it to legacy drawing.
        return try {
            val window = request.activity.window
            val flags = window.attributes.flags
            (flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
        } catch (_: Exception) {
            true // treat as secure if the flags can't be read
        }
    }
}
