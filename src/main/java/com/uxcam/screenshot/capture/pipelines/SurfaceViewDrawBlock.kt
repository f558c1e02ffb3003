/*
 * Composites captured SurfaceView bitmaps onto the window capture through the given canvas. For
 * each surface, it first crops the overlay patch regions out of destinationBitmap, then draws the
 * surface bitmap scaled from base screen coordinates to the destination size, then paints the
 * saved patches back on top so content above the surface stays visible. Every surface bitmap and
 * patch bitmap is recycled after use, so capturedSurfaces cannot be drawn again after this block
 * runs.
 */
package com.uxcam.screenshot.capture.pipelines

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Draws each captured SurfaceView bitmap into `destinationBitmap` at its
 * normalized screen coords, then draws any overlay patches on top.
 */
internal class SurfaceViewDrawBlock(
    private val capturedSurfaces: List<Pair<PixelCopyCapturePipeline.CapturedSurface, PixelCopyCapturePipeline.SurfaceViewDrawInfo>>,
    private val pipeline: PixelCopyCapturePipeline,
    private val destinationBitmap: Bitmap,
    private val baseWidth: Ref.IntRef,
    private val baseHeight: Ref.IntRef,
    private val canvas: Canvas
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Bitmap filtering smooths the surface image when it is scaled into a destination
        // rectangle of a different size.
        val secPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        capturedSurfaces.forEach { (captured, info) ->
            try {
                // Patches must be cropped before the surface is drawn, because they hold the
                // window pixels that the surface draw is about to overwrite.
                val cachedPatches = if (info.overlayPatchRects.isEmpty()) {
                    emptyList<PixelCopyCapturePipeline.OverlayPatch>()
                } else {
                    pipeline.cropPatchesFor(
                        destinationBitmap,
                        info.overlayPatchRects
                    )
                }
                // Positions are normalized by the base size and then scaled to the destination;
                // for example, screenX 540 with baseWidth 1080 and a 540-wide destination gives
                // dstLeft 270. A non-positive base dimension makes the surface span the full
                // destination on that axis.
                val left = if (baseWidth.element > 0) captured.screenX.toFloat() / baseWidth.element else 0f
                val top = if (baseHeight.element > 0) captured.screenY.toFloat() / baseHeight.element else 0f
                val right = if (baseWidth.element > 0) (captured.screenX + captured.width).toFloat() / baseWidth.element else 1f
                val bottom = if (baseHeight.element > 0) (captured.screenY + captured.height).toFloat() / baseHeight.element else 1f
                val dstLeft = left * destinationBitmap.width
                val dstTop = top * destinationBitmap.height
                val dstRight = right * destinationBitmap.width
                val dstBottom = bottom * destinationBitmap.height
                canvas.drawBitmap(captured.bitmap, Rect(0, 0, captured.bitmap.width, captured.bitmap.height), RectF(dstLeft, dstTop, dstRight, dstBottom), secPaint)
                if (cachedPatches.isNotEmpty()) {
                    pipeline.drawOverlayPatchesFor(
                        canvas,
                        cachedPatches
                    )
                    // Patch bitmaps are recycled only after they have been drawn back.
                    cachedPatches.forEach { patch -> patch.bitmap.recycle() }
                }
            } finally {
                // The finally block recycles the surface bitmap even when cropping or drawing
                // throws; the exception still propagates and stops the remaining surfaces.
                captured.bitmap.recycle()
            }
        }
    }
}
