package com.uxcam.screenshot.capture.pipelines

/** Captures a single SurfaceView and pairs the result with its draw info on success. */
internal suspend fun PixelCopyCapturePipeline.captureSurfaceViewPairFor(
    info: PixelCopyCapturePipeline.SurfaceViewDrawInfo,
): Pair<PixelCopyCapturePipeline.CapturedSurface, PixelCopyCapturePipeline.SurfaceViewDrawInfo>? {
    // A failed capture yields null, so the caller can drop it without pairing.
    val captured = captureSurfaceViewFor(info.surfaceView) ?: return null
    return captured to info
}
