package com.uxcam.screenshot.capture.pipelines

import com.uxcam.screenshot.capture.CaptureMethod
import com.uxcam.screenshot.capture.CaptureRecorder
import com.uxcam.screenshot.capture.CaptureResources
import com.uxcam.screenshot.capture.CaptureStage
import com.uxcam.screenshot.capture.CapturedFrame
import com.uxcam.screenshot.capture.FrameCaptureRequest
import com.uxcam.screenshot.capture.FrameMetadata
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Captures by drawing: on the main thread, each attached view root of the request is drawn into
 * the pooled bitmap at its window position, scaled from the decor view's size to the bitmap's.
 */
class LegacyDrawCapturePipeline(
    private val telemetry: CaptureRecorder,
) : CaptureStage {

    override suspend fun execute(request: FrameCaptureRequest, resources: CaptureResources): Result<CapturedFrame> =
        try {
            withContext(Dispatchers.Main.immediate) {
                val start = System.currentTimeMillis()
                // Sensitive views are scanned and their rects taken while the frame is drawn.
                val snapshot = request.occlusionSnapshotProvider?.run(request)
                val bitmap = resources.bitmap
                val canvas = resources.canvas
                val decor = request.activity.window.decorView
                val scaleX = if (decor.width > 0) bitmap.width / decor.width.toFloat() else request.scalingFactor
                val scaleY = if (decor.height > 0) bitmap.height / decor.height.toFloat() else request.scalingFactor
                for (root in request.viewRoots) {
                    if (!root.view.isAttachedToWindow) continue
                    canvas.save()
                    canvas.scale(scaleX, scaleY)
                    canvas.translate(root.bounds.left.toFloat(), root.bounds.top.toFloat())
                    root.view.draw(canvas)
                    canvas.restore()
                }
                val metrics = request.activity.resources
                val metadata = FrameMetadata(
                    captureMethod = "LegacyDraw",
                    captureTimeMs = System.currentTimeMillis() - start,
                    screenDensity = metrics.displayMetrics.density,
                    orientation = metrics.configuration.orientation,
                )
                telemetry.recordCaptureResult(CaptureMethod.LEGACY_DRAW, metadata)
                Result.success(CapturedFrame(bitmap, metadata = metadata, occlusionSnapshot = snapshot))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            telemetry.recordCaptureFailure(CaptureMethod.LEGACY_DRAW, e, false)
            Result.failure(LegacyCaptureException("Drawing the view roots failed", e))
        }
}
