/*
 * Installs a one-shot pre-draw hook on a window's decor view; when the view is next about to draw,
 * the hook starts an occlusion snapshot, takes a frame measurement and posts a Choreographer frame
 * callback. That callback either defers the capture through a velocity gate or hands off to
 * PixelCopyCapturePipeline.requestPixelCopyFor. State shared with the caller lives in Ref holders:
 * the pending listener remover, the pending frame callback, the pending snapshot, the attempt
 * counter and the attemptCapture closure used for retries. Failures while measuring or scheduling
 * repost attemptCapture with a delay that grows linearly with attemptCount; once maxAttempts is
 * reached, the continuation resumes with a Failure payload.
 */
package com.uxcam.screenshot.capture.pipelines

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.Choreographer
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import com.uxcam.screenshot.capture.FrameCaptureRequest
import com.uxcam.screenshot.capture.OcclusionSnapshot
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Invoked by registerPreDraw to install a one-shot preDraw listener on the
 * decor view; on pre-draw it measures the frame and schedules PixelCopy on
 * the next Choreographer frame, retrying with backoff on failure.
 */
internal class DecorViewPreDrawRegistrar(
    private val continuation: CancellableContinuation<PixelCopyCapturePayload?>,
    private val pendingPreDraw: Ref.ObjectRef<PreDrawListenerRemover?>,
    private val pendingPreDrawRetry: Ref.ObjectRef<Choreographer.FrameCallback?>,
    private val registerPreDraw: Ref.ObjectRef<((View?) -> Unit)?>,
    private val window: Window,
    private val pendingSnapshot: Ref.ObjectRef<Deferred<OcclusionSnapshot?>?>,
    private val pipeline: PixelCopyCapturePipeline,
    private val request: FrameCaptureRequest,
    private val pendingFrameCallback: Ref.ObjectRef<Choreographer.FrameCallback?>,
    private val attemptCount: Ref.IntRef,
    private val maxAttempts: Int,
    private val callbackStartTime: Long,
    private val attemptCapture: Ref.ObjectRef<(() -> Unit)?>,
    private val destinationBitmap: Bitmap
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        // Once the continuation has been resumed or cancelled, nothing is installed, so a late
        // invocation does nothing.
        if (!continuation.isActive) return
        // Remove the previous pending listener before installing the next one.
        pendingPreDraw.element?.removePreDrawListener()
        // Clearing the ref means no stale remover survives if this invocation returns early on a
        // null view or a dead observer.
        pendingPreDraw.element = null
        if (view == null) {
            // No decor view — retry.
            PixelCopyCapturePipeline.registerPreDrawCallbackFor(
                continuation, pendingPreDrawRetry, registerPreDraw, window, "decor_view_null"
            )
            return
        }
        val observer = view.viewTreeObserver
        // A dead ViewTreeObserver cannot take new listeners, so registration is routed back
        // through the pipeline to be retried.
        if (!observer.isAlive) {
            // Dead observer — retry.
            PixelCopyCapturePipeline.registerPreDrawCallbackFor(
                continuation, pendingPreDrawRetry, registerPreDraw, window, "observer_dead"
            )
            return
        }
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Returning true lets the frame draw; this listener never blocks or cancels a
                // draw, even when the capture is abandoned.
                if (!continuation.isActive) return true
                // Remove listener immediately to prevent further callbacks.
                try {
                    // The observer may have died between registration and this callback; a failed
                    // removal is swallowed because the ref is cleared right after.
                    if (observer.isAlive) observer.removeOnPreDrawListener(this)
                } catch (ignored: Exception) {
                }
                pendingPreDraw.element = null
                try {
                    // Start collecting the occlusion snapshot on the main dispatcher.
                    pendingSnapshot.element = try {
                        // Main.immediate runs the provider inline when already on the main thread,
                        // so the snapshot starts before measurement; if occlusionSnapshotProvider
                        // is null, the Deferred completes with null.
                        CoroutineScope(Dispatchers.Main.immediate).async {
                            request.occlusionSnapshotProvider?.run(request)
                        }
                    } catch (ignored: Exception) {
                        null
                    }
                    // Measure the frame before PixelCopy is scheduled.
                    val measurement = pipeline.measureFrameFor(request, pendingSnapshot.element)
                    // Schedule PixelCopy on the next draw frame via Choreographer.
                    val choreographer = Choreographer.getInstance()
                    val frameCallback = object : Choreographer.FrameCallback {
                        override fun doFrame(frameTimeNanos: Long) {
                            // Guards against the continuation finishing between posting this
                            // callback and the frame arriving.
                            if (!continuation.isActive) return
                            try {
                                val cfg = pipeline.getConfigFor()
                                if (cfg.velocityGateEnabled) {
                                    val checkTimeMs = SystemClock.uptimeMillis()
                                    // Elapsed time since measurement, floored at 1 ms so a zero
                                    // interval never reaches computeMaxMotionSpeedFor; for
                                    // example, measured at 1000 and checked at 1000 gives 1.
                                    val actualDtMs = (checkTimeMs - measurement.measuredAtMs).coerceAtLeast(1L)
                                    // A failing scroll-map build counts as having no scroll data
                                    // instead of aborting the capture.
                                    val scrollMaps = try {
                                        pipeline.buildScrollMapsFor(request.viewRoots)
                                    } catch (ignored: Exception) {
                                        emptyMap()
                                    }
                                    val maxSpeed = pipeline.computeMaxMotionSpeedFor(
                                        measurement.beforeScrollPositions,
                                        scrollMaps,
                                        actualDtMs
                                    )
                                    // The gate applies only while less than gateWindowMs has
                                    // passed since callbackStartTime; after that, capture proceeds
                                    // even during motion, which bounds how long scrolling can
                                    // delay it.
                                    val withinWindow = (checkTimeMs - callbackStartTime) < cfg.gateWindowMs
                                    // Retries only when both conditions hold; for example, with a
                                    // threshold of 2.0, a speed of 3.0 retries inside the window
                                    // but proceeds once the window has elapsed.
                                    if (maxSpeed > cfg.velocityThreshold && withinWindow) {
                                        // Screen is moving too fast; retry the capture.
                                        pipeline.getTelemetryFor().record("velocity_gate", maxSpeed)
                                        // The retry is posted to the handler without touching
                                        // attemptCount in this code.
                                        pipeline.getHandlerFor().post { attemptCapture.element!!.invoke() }
                                        return
                                    }
                                }
                                // Proceed with PixelCopy (gate disabled, below threshold, or gate window elapsed).
                                PixelCopyCapturePipeline.requestPixelCopyFor(
                                    continuation,
                                    window,
                                    destinationBitmap,
                                    pipeline,
                                    attemptCount,
                                    maxAttempts,
                                    request,
                                    attemptCapture,
                                    measurement
                                )
                            } catch (e: Exception) {
                                // Backoff is linear in attemptCount: at 3 the retry is posted
                                // after 150 ms, and at 0 it runs with no delay.
                                if (attemptCount.element < maxAttempts) {
                                    val delay = attemptCount.element * 50L
                                    pipeline.getHandlerFor().postDelayed({ attemptCapture.element!!.invoke() }, delay)
                                } else {
                                    val error = PixelCopyException(
                                        "Frame-synchronized scheduling failed after ${attemptCount.element} attempts: ${e.message}",
                                        e
                                    )
                                    // The continuation resumes normally with a null frame, so the
                                    // failure reaches the caller as a value rather than as an
                                    // exception.
                                    continuation.resume(
                                        PixelCopyCapturePayload(
                                            result = CaptureResult.Failure(error, -1, attemptCount.element),
                                            frame = null
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // Stored in shared state before posting, so the pending callback stays
                    // reachable from outside this closure.
                    pendingFrameCallback.element = frameCallback
                    choreographer.postFrameCallback(frameCallback)
                } catch (e: Exception) {
                    // Measurement failure → retry with backoff.
                    if (attemptCount.element < maxAttempts) {
                        val delay = attemptCount.element * 50L
                        pipeline.getHandlerFor().postDelayed({ attemptCapture.element!!.invoke() }, delay)
                    } else {
                        val error = PixelCopyException(
                            "Measurement collection failed after ${attemptCount.element} attempts: ${e.message}",
                            e
                        )
                        continuation.resume(
                            PixelCopyCapturePayload(
                                result = CaptureResult.Failure(error, -1, attemptCount.element),
                                frame = null
                            )
                        )
                    }
                }
                return true
            }
        }
        // The remover is recorded before the listener is added, so the next invocation of this
        // registrar can detach it first.
        pendingPreDraw.element = PreDrawListenerRemover(view, preDrawListener)
        observer.addOnPreDrawListener(preDrawListener)
        // Ensure a draw is scheduled for this window even if host code does not
        // invalidate after request initiation.
        view.postInvalidateOnAnimation()
    }
}
