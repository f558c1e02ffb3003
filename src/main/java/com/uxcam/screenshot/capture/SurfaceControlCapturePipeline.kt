package com.uxcam.screenshot.capture

import android.graphics.Bitmap

/**
 * Experimental pipeline for SurfaceControl-related capture.
 * This path is disabled by default and always reports a failure.
 */
internal class SurfaceControlCapturePipeline(
    private val telemetry: CaptureRecorder,
) : CaptureStage {

    /**
     * Never captures: each call records the failure under SURFACE_CONTROL_EXPERIMENTAL and returns
     * it, so callers must use another stage.
     */
    override suspend fun execute(
        request: FrameCaptureRequest,
        resources: CaptureResources,
    ): Result<CapturedFrame> {
        val failure = UnsupportedOperationException("SurfaceControl path disabled by default")
        telemetry.recordCaptureFailure(CaptureMethod.SURFACE_CONTROL_EXPERIMENTAL, failure, false)
        return Result.failure(UnsupportedOperationException("SurfaceControl path disabled by default"))
    }
}
