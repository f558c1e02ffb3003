/*
 * Walks each view root of the request, gathers its SurfaceViews through collect, and pairs each
 * shown, non-empty one with occlusion rects computed against that root; results come in root
 * order, then collection order.
 */
package com.uxcam.screenshot.capture.pipelines

import android.view.SurfaceView
import com.uxcam.screenshot.capture.FrameCaptureRequest
import viewtree.collect

/** Discovers SurfaceView surfaces and their occlusion information. */
internal fun collectSurfaceViewDrawInfoFor(
    pipeline: PixelCopyCapturePipeline,
    request: FrameCaptureRequest,
): List<PixelCopyCapturePipeline.SurfaceViewDrawInfo> {
    val result = mutableListOf<PixelCopyCapturePipeline.SurfaceViewDrawInfo>()

    for (root in request.viewRoots) {
        val rootView = root.view
        // If gathering fails for one root, only that root contributes nothing, and later roots are
        // still scanned.
        val allSurfaces = try {
            val list = mutableListOf<SurfaceView>()
            collect(rootView, list)
            list
        } catch (_: Exception) { emptyList() }

        for (sv in allSurfaces) {
            // Zero-sized or hidden surfaces would give nothing to copy, so they get no entry.
            if (!sv.isShown || sv.width <= 0 || sv.height <= 0) continue

            val occlusions = collectOcclusionRectsFor(pipeline, rootView, sv)
            result.add(PixelCopyCapturePipeline.SurfaceViewDrawInfo(sv, occlusions))
        }
    }

    return result
}
