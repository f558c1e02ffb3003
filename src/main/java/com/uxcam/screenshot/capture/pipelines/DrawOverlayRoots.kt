/*
 * Draws each overlay root's view onto the base canvas, offset from the base origin and scaled, and
 * stops once 50 ms have passed since overlayTimer. Roots with extended window flags, detached
 * roots and roots with more than 200 views are skipped, and telemetry is recorded for the first
 * and last of these.
 */
package com.uxcam.screenshot.capture.pipelines

import android.graphics.Canvas
import kotlin.jvm.internal.Ref
import ui.components.GestureViewRecord

/**
 * Draws overlay roots on top of the base screenshot, within a 50 ms time budget.
 */
internal fun drawOverlayRootsFor(
    pipeline: PixelCopyCapturePipeline,
    overlayRoots: List<GestureViewRecord>,
    overlayTimer: Long,
    baseLeft: Ref.IntRef,
    baseTop: Ref.IntRef,
    canvas: Canvas,
    scaleX: Float,
    scaleY: Float,
) {
    for (root in overlayRoots) {
        // The budget counts from the caller's overlayTimer, so time spent before this call also
        // uses it up.
        if (System.currentTimeMillis() - overlayTimer > 50L) {
            pipeline.telemetry.recordMetric("time_budget_exceeded", overlayRoots.size)
            break
        }
        try {
            // Roots with extended window flags are reported and left to PixelCopy.
            if (pipeline.hasExtendedWindowFlagFor(root)) {
                pipeline.telemetry.recordFallback("PixelCopy-Overlay")
                continue
            }
            val overlayView = root.view
            if (!overlayView.isAttachedToWindow) continue
            // Skip overlay roots with too many views
            val viewCount = pipeline.countViewsFor(overlayView)
            if (viewCount > 200) {
                pipeline.telemetry.recordMetric("too_many_views", viewCount)
                continue
            }
            val dx = (root.bounds.left - baseLeft.element).toFloat()
            val dy = (root.bounds.top - baseTop.element).toFloat()
            // Restoring in finally keeps one root's transform from carrying over to the next, even
            // if drawing throws.
            canvas.save()
            try {
            if (scaleX != 1f || scaleY != 1f) canvas.scale(scaleX, scaleY)
            // Because the canvas is scaled before it is translated, the offset is scaled too: dx
            // 100 at scale 0.5 shifts the view 50 pixels.
            canvas.translate(dx, dy)
            if (pipeline.isDimBehindFor(root)) {
                pipeline.drawDimOverlayFor(canvas, root)
            }
            overlayView.draw(canvas)
            } finally {
                canvas.restore()
            }
        } catch (_: Exception) { }
    }
}
