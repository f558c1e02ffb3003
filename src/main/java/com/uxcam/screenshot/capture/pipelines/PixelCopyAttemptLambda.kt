/*
 * Each invoke counts one attempt and posts a RegisterPreDrawTask for the window. The outcome is
 * decided here only if that post throws: a delayed retry, or a final failure. Retries re-enter
 * through whatever function the shared attemptCapture Ref holds, so attemptCount keeps growing
 * across attempts.
 */
package com.uxcam.screenshot.capture.pipelines

import android.os.Handler
import android.view.View
import android.view.Window
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

// -------------------------------------------------------------------------------------------
// Capture attempt closure of `performPixelCopyCapture`: posts the pre-draw registration and
// retries with a growing delay when scheduling fails.
// -------------------------------------------------------------------------------------------
internal class PixelCopyAttemptLambda(
    private val continuation: CancellableContinuation<PixelCopyCapturePayload>,
    private val attemptCount: Ref.IntRef,
    private val mainHandler: Handler,
    private val registerPreDraw: Ref.ObjectRef<(View) -> Unit>,
    private val window: Window,
    private val maxAttempts: Int,
    private val pipeline: PixelCopyCapturePipeline,
    private val attemptCapture: Ref.ObjectRef<() -> Unit>,
) : () -> Unit {
    override fun invoke() {
        // A cancelled or already resumed continuation ends the attempt before it is counted.
        if (!continuation.isActive) return

        // The count goes up before scheduling, so the first attempt counts as 1 and the first
        // back-off is 50 ms.
        attemptCount.element += 1

        try {
            mainHandler.post(RegisterPreDrawTask(registerPreDraw, window))
        } catch (e: Exception) {
            if (!continuation.isActive) return
            // With maxAttempts 3, a failure on attempt 1 retries after 50 ms and one on attempt 2
            // after 100 ms. A failure on attempt 3 resumes with a failure.
            if (attemptCount.element < maxAttempts) {
                // Back-off grows by 50 ms per attempt made so far.
                val delay = attemptCount.element * 50L
                handlerFor(pipeline).postDelayed(DelayedCaptureRunnable(attemptCapture), delay)
            } else {
                val ex = PixelCopyException(
                    "PixelCopy scheduling failed after ${attemptCount.element} attempts: ${e.message}",
                    e,
                )
                // This resume ends the suspended capture with occlusionCount -1 and no snapshot,
                // and no further retry is posted.
                continuation.resume(PixelCopyCapturePayload(CaptureResult.Failure(ex, occlusionCount = -1, retryCount = attemptCount.element), null))
            }
        }
    }
}
