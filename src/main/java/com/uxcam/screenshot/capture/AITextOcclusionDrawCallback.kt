/*
 * Paints each received bounding box onto the canvas with the processor's fill paint, records how
 * many were drawn, then resumes the waiting coroutine.
 */
package com.uxcam.screenshot.capture

import android.graphics.Canvas
import android.graphics.Rect
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Success callback for AI text occlusion.
 */
internal class AITextOcclusionDrawCallback(
    private val processor: OcclusionProcessor,
    private val continuation: CancellableContinuation<Unit>,
    private val canvas: Canvas
) : Function1<List<Rect>, Unit> {

    override fun invoke(boundingBoxes: List<Rect>) {
        try {
            boundingBoxes.forEach { rect ->
                canvas.drawRect(rect, processor.fillPaint)
            }
            processor.telemetry.record("ai_text", "blocks=${boundingBoxes.size}")
            continuation.resume(Unit)
        } catch (e: Exception) {
            // If drawing or telemetry throws, the suspended caller gets that exception instead of
            // staying suspended.
            continuation.resumeWithException(e)
        }
    }
}
