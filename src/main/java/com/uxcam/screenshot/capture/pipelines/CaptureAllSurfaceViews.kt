package com.uxcam.screenshot.capture.pipelines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** Captures all SurfaceView surfaces concurrently. Returns successful captures with their draw info. */
internal suspend fun captureAllSurfaceViewsFor(
    pipeline: PixelCopyCapturePipeline,
    surfaceInfos: List<PixelCopyCapturePipeline.SurfaceViewDrawInfo>,
): List<Pair<PixelCopyCapturePipeline.CapturedSurface, PixelCopyCapturePipeline.SurfaceViewDrawInfo>> = coroutineScope {
    // All captures start before any is awaited; failed captures come back null and are dropped,
    // and the rest keep input order.
    surfaceInfos.map { info ->
        async { pipeline.captureSurfaceViewPairFor(info) }
    }.awaitAll().filterNotNull()
}
