/*
 * Finishes a capture attempt whose pixels are in destinationBitmap. It settles the occlusion
 * snapshot, adds the scrollable ancestry and, when pixel copy is enabled, lets computeDeltaFor
 * decide whether the frame must be captured again. While attempts remain, a recapture or an
 * exception re-enters through the shared attemptCapture Ref. Otherwise the continuation is resumed
 * once, with Success or Failure.
 */
package com.uxcam.screenshot.capture.pipelines

import android.graphics.Bitmap
import android.os.SystemClock
import com.uxcam.screenshot.capture.FrameCaptureRequest
import com.uxcam.screenshot.capture.OcclusionSnapshot
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withTimeoutOrNull

// -------------------------------------------------------------------------------------------
// Coroutine body launched by `requestPixelCopySameFrame` in `performPixelCopyCapture`:
// resolves the snapshot, computes the compensation and resumes the capture continuation.
// -------------------------------------------------------------------------------------------
internal class SameFrameRequestCoroutine(
    private val continuation: CancellableContinuation<PixelCopyCapturePayload>,
    private val measurement: FrameMeasurement,
    private val pipeline: PixelCopyCapturePipeline,
    private val request: FrameCaptureRequest,
    private val attemptCount: Ref.IntRef,
    private val maxAttempts: Int,
    private val destinationBitmap: Bitmap,
    private val attemptCapture: Ref.ObjectRef<() -> Unit>,
) {
    suspend fun run() {
        // Skips all work if the capture was already cancelled or resumed.
        if (!continuation.isActive) return
        try {
            // This time is taken before any waiting, so the snapshot wait of up to 300 ms is
            // included in the time computeDeltaFor receives as startTimeMs.
            val preSnapshotNow = SystemClock.uptimeMillis()
            // Use the measured snapshot, or await the in-flight snapshot deferred for at most
            // 300 ms; a timeout yields null.
            val snapshot: OcclusionSnapshot? = measurement.snapshot
                ?: measurement.snapshotDeferred?.let { deferred ->
                    withTimeoutOrNull(300L) {
                        deferred.await()
                    }
                }

            // The ancestry is computed for the committed snapshot; without a snapshot, or on
            // failure, it is empty.
            val postSnapshotMeasurement = measurement.copy(
                snapshot = snapshot,
                ancestryByViewId = if (snapshot == null) {
                    emptyMap()
                } else {
                    try {
                        computeScrollableAncestryFor(pipeline, snapshot)
                    } catch (_: Exception) {
                        emptyMap()
                    }
                },
            )

            // The frame delta is only computed when pixel copy is enabled in the config.
            val compensation = if (getConfigFor(pipeline).isPixelCopyEnabled()) {
                computeDeltaFor(
                    pipeline = pipeline,
                    measurement = postSnapshotMeasurement,
                    request = request,
                    startTimeMs = preSnapshotNow,
                )
            } else {
                // Without a delta computation, the snapshot passes through unchanged and no
                // recapture is requested.
                CompensationResult(postSnapshotMeasurement.snapshot, 0f, requiresRecapture = false)
            }

            // Once the limit is reached, a recapture is dropped. With maxAttempts 3 and
            // attemptCount 3, the current bitmap is returned as Success even if compensation asked
            // for another try.
            val needsRecapture = compensation.requiresRecapture && attemptCount.element < maxAttempts
            if (needsRecapture) {
                // Returns without resuming, so the continuation stays suspended until a later
                // attempt resumes it.
                handlerFor(pipeline).post(PostAttemptRunnable(attemptCapture))
                return
            }

            continuation.resume(
                PixelCopyCapturePayload(
                    result = CaptureResult.Success(destinationBitmap),
                    compensatedSnapshot = compensation.snapshot,
                )
            )
        } catch (e: Exception) {
            // Any exception from the steps above lands here, including one from computeDeltaFor.
            // The back-off is 50 ms times the attempts made so far, for example 100 ms after the
            // second attempt.
            if (attemptCount.element < maxAttempts) {
                val delay = attemptCount.element * 50L
                handlerFor(pipeline).postDelayed(RetryDelayedRunnable(attemptCapture), delay)
            } else {
                val ex = PixelCopyException(
                    "PixelCopy post-processing failed after ${attemptCount.element} attempts: ${e.message}",
                    e,
                )
                // Here occlusionCount is 0, unlike the -1 used for scheduling failures in
                // PixelCopyAttemptLambda, and no snapshot is passed.
                continuation.resume(PixelCopyCapturePayload(CaptureResult.Failure(ex, occlusionCount = 0, retryCount = attemptCount.element), null))
            }
        }
    }
}
