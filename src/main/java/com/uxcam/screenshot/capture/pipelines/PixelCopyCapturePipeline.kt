/*
 * Captures an activity window into a caller-supplied bitmap with PixelCopy, then paints onto that
 * same bitmap what the window copy leaves out: SurfaceView buffers and the other app windows
 * listed in the request. execute drives the flow. performPixelCopyCapture waits on the main thread
 * for a pre-draw pass or a two-frame fallback, records scroll positions, starts the occlusion
 * snapshot and issues the copy on a lazily started handler thread, with up to three attempts.
 * After a successful copy, computeDelta compares scroll positions from before and after the copy
 * and moves the snapshot's masked rectangles by the scroll that happened in between, or asks for a
 * recapture when that scroll is too large. View-tree reads are switched to the main thread, and
 * release stops the handler thread.
 */
package com.uxcam.screenshot.capture.pipelines

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import com.uxcam.screenshot.capture.OrchestratorConfig
import com.uxcam.screenshot.capture.CapturedFrame
import com.uxcam.screenshot.capture.FrameMetadata
import com.uxcam.screenshot.capture.CaptureMethod
import com.uxcam.screenshot.capture.CaptureStage
import com.uxcam.screenshot.capture.FrameCaptureRequest
import com.uxcam.screenshot.capture.CaptureResources
import com.uxcam.screenshot.capture.pipelines.CaptureResult
import com.uxcam.screenshot.capture.CaptureRecorder
import com.uxcam.screenshot.capture.OcclusionRectSnapshot
import com.uxcam.screenshot.capture.OcclusionSnapshot
import com.uxcam.screenshot.capture.ScrollPosition
import com.uxcam.screenshot.capture.ScrollDelta
import com.uxcam.screenshot.capture.ScrollSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.math.sqrt
import util.ActivityChecks
import ui.components.GestureViewRecord

/**
 * A capture stage that returns a failure Result instead of throwing for capture errors. Coroutine
 * cancellation is still rethrown, so callers must handle it separately.
 */
class PixelCopyCapturePipeline(
    private val telemetry: CaptureRecorder,
    private val config: OrchestratorConfig,
) : CaptureStage {

    /**
     * Started only on first use, when the first PixelCopy request or retry needs the handler. All
     * PixelCopy completion callbacks and retry postings run on this thread.
     */
    private val handlerThread: Lazy<HandlerThread> = lazy {
        HandlerThread("PixelCopyThread").also { thread -> thread.start() }
    }

    /**
     * Bound to the handler thread's looper, so creating it also starts that thread.
     */
    private val handler: Lazy<Handler> = lazy { Handler(getHandlerThread().looper) }

    private fun getHandler(): Handler {
        return handler.value
    }

    private fun getHandlerThread(): HandlerThread {
        return handlerThread.value
    }


    /**
     * A SurfaceView's copied content with its on-screen position. width and height are the view's
     * size, not the bitmap's size: when the surface buffer is smaller or larger, drawing scales it
     * to the view bounds.
     */
    data class CapturedSurface(
        val bitmap: Bitmap,
        val screenX: Int,
        val screenY: Int,
        val width: Int,
        val height: Int,
    )

    /**
     * A saved piece of the work bitmap. rect is in work-bitmap pixels, so the patch is pasted back
     * at rect.left and rect.top with no further scaling.
     */
    data class OverlayPatch(
        val rect: Rect,
        val bitmap: Bitmap,
    )

    /**
     * A SurfaceView to composite, plus the global visible rects of views that overlap it and draw
     * their own content. Those views must be restored on top after the surface is painted.
     */
    data class SurfaceViewDrawInfo(
        val surfaceView: SurfaceView,
        val overlayPatchRects: List<Rect>,
    )


    /**
     * Runs on Dispatchers.Default. The window copy comes first, then SurfaceViews, then overlay
     * windows, all written into resources.bitmap in place. The returned frame holds that same
     * bitmap, not a copy. A CaptureResult.Failure is recorded in telemetry and turned into
     * Result.failure.
     */
    override suspend fun execute(
        request: FrameCaptureRequest,
        resources: CaptureResources,
    ): Result<CapturedFrame> =
        withContext(Dispatchers.Default) {
            /**
             * The timer is stopped on both the success and exception paths, so fpsStats covers
             * only the copy wait and not the compositing.
             */
            val fpsTracker = telemetry.startTimer()
            try {
                val activity = request.activity
                val window = activity.window

                val workBitmap = resources.bitmap
                val outcome = performPixelCopyCapture(window, workBitmap, request)
                val fpsStats = fpsTracker.stop()

                when (val result = outcome.result) {
                    is CaptureResult.Failure -> {
                        telemetry.recordCaptureFailure(CaptureMethod.PIXEL_COPY, result.exception, false)
                        telemetry.recordPixelCopyResult(result.errorCode, result.attemptCount)
                        Result.failure(result.exception)
                    }
                    is CaptureResult.Success -> {
                        // Order matters: surfaces are drawn first, so dialogs and popups drawn
                        // afterwards by drawOverlayWindows end up on top of any SurfaceView
                        // content.
                        drawSurfaceViews(request, result.bitmap)
                        drawOverlayWindows(request, result.bitmap)
                        val frame = CapturedFrame(
                            result.bitmap,
                            System.currentTimeMillis(),
                            FrameMetadata(
                                PIXELCOPY_BACKEND_NAME,
                                fpsStats,
                                request.activity.resources.displayMetrics.density,
                                request.activity.resources.configuration.orientation,
                            ),
                            occlusionSnapshot = outcome.snapshot,
                        )
                        telemetry.recordCaptureResult(CaptureMethod.PIXEL_COPY, frame.metadata)
                        // A zero code is recorded for every successful frame. Failures report
                        // through recordPixelCopyResult instead.
                        telemetry.recordCode(0)
                        Result.success(frame)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates. Otherwise the generic Exception
                // handler below would turn it into a failure result.
                throw e
            } catch (e: Exception) {
                // Stops the timer here because the exception may have skipped the stop call in the
                // try block.
                fpsTracker.stop()
                telemetry.recordCaptureFailure(CaptureMethod.PIXEL_COPY, e, false)
                Result.failure(e)
            }
        }

    /**
     * Resumes exactly once, either with a Success that wraps the given bitmap plus an optional
     * adjusted snapshot, or with a Failure. The local state (attempt, callbacks, registration) is
     * shared by closures that run on three threads: the caller, the main thread and the handler
     * thread. Each closure checks continuation.isActive first, so a late callback does nothing
     * once the coroutine has resumed or been cancelled.
     */
    private suspend fun performPixelCopyCapture(
        window: Window,
        bitmap: Bitmap,
        request: FrameCaptureRequest,
    ): PixelCopyCapturePayload = suspendCancellableCoroutine { continuation ->
        var attempt = 0
        // Every pre-draw registration and Choreographer use goes through this handler.
        // Choreographer.getInstance() is bound to the calling thread's looper, so posting here
        // keeps all frame callbacks on the main thread's Choreographer.
        val mainHandler = Handler(Looper.getMainLooper())
        val startUptime = SystemClock.uptimeMillis()
        // Only one pending frame callback of each kind is kept. Before a new one is posted, the
        // old one is removed so that attempts never stack.
        var nextFrameCallback: Choreographer.FrameCallback? = null
        var fallbackFrameCallback: Choreographer.FrameCallback? = null
        // Declared lateinit because registerPreDraw and attemptCapture call each other and are
        // assigned below, before the first attemptCapture call.
        lateinit var registerPreDraw: (View?) -> Unit
        lateinit var attemptCapture: () -> Unit
        // A non-null value means a pre-draw listener is waiting. The fallback frame callback
        // checks this to see whether onPreDraw already ran.
        var preDrawRegistration: PreDrawListenerRemover? = null
        val maxAttempts = MAX_CAPTURE_ATTEMPTS

        // Removes the pending pre-draw listener and frame callbacks.
        fun cleanup() {
            // Called only on the main thread: from registerPreDraw, from onPreDraw, from the
            // fallback, and by posting during cancellation. This matches the thread whose
            // Choreographer the callbacks were posted to.
            preDrawRegistration?.removePreDrawListener()
            preDrawRegistration = null
            nextFrameCallback?.let { callback -> Choreographer.getInstance().removeFrameCallback(callback) }
            nextFrameCallback = null
            fallbackFrameCallback?.let { callback -> Choreographer.getInstance().removeFrameCallback(callback) }
            fallbackFrameCallback = null
        }

        // Only peeks: the decor is installed on the main thread, never from this capture thread.
        fun currentDecorView(): View? =
            try {
                window.peekDecorView()
            } catch (e: Exception) {
                null
            }

        // Retries on the next vsync instead of after a delay. It is used when the decor view is
        // missing or detached, since it may be attached by the next frame. attemptCapture raises
        // the attempt count again.
        fun scheduleNextFrame(reason: String) {
            if (!continuation.isActive) return
            nextFrameCallback?.let { callback -> Choreographer.getInstance().removeFrameCallback(callback) }
            val callback = Choreographer.FrameCallback {
                nextFrameCallback = null
                if (!continuation.isActive) return@FrameCallback
                attemptCapture()
            }
            nextFrameCallback = callback
            Choreographer.getInstance().postFrameCallback(callback)
        }

        // Takes the copy that goes with the scroll and snapshot state recorded in state. If the
        // copy fails or throws, it retries after attempt × RETRY_DELAY_STEP_MS while attempts
        // remain, and otherwise resumes with a Failure carrying the PixelCopy code (or -1 when the
        // request threw) and the attempt count.
        fun requestPixelCopySameFrame(state: FrameMeasurement) {
            if (!continuation.isActive) return
            try {
                // The listener runs on the PixelCopy handler thread, so no view work is done here
                // directly.
                PixelCopy.request(window, bitmap, { copyResult ->
                    if (!continuation.isActive) return@request
                    if (copyResult == PixelCopy.SUCCESS) {
                        // Moves to the main thread, because awaiting the snapshot, computing
                        // ancestry and rebuilding scroll maps all read the view tree.
                        CoroutineScope(Dispatchers.Main.immediate).launch {
                            try {
                                if (!continuation.isActive) return@launch
                                // Waits for the snapshot started in the same pre-draw pass. It may
                                // be null when the request has no occlusion provider.
                                val snapshot = state.snapshotDeferred.await()
                                val ancestry =
                                    if (snapshot != null) computeScrollableAncestry(snapshot) else emptyMap()
                                // Rebuilds the measurement with the finished snapshot and its
                                // ancestry. The scroll positions and time recorded before the copy
                                // are kept.
                                val delta = computeDelta(
                                    FrameMeasurement(
                                        snapshot,
                                        state.beforeScrollPositions,
                                        state.measuredAtMs,
                                        ancestry,
                                        state.snapshotDeferred,
                                    ),
                                    request,
                                    SystemClock.uptimeMillis(),
                                )
                                // Recaptures only when the scroll during the copy exceeded
                                // maxCompensationPx. The delay grows with attempt: after attempt 1
                                // it waits 50 ms, after attempt 2 it waits 100 ms. After the third
                                // attempt the frame is accepted with the unadjusted snapshot.
                                if (delta.requiresRecapture && attempt < maxAttempts) {
                                    getHandler().postDelayed({ attemptCapture() }, attempt * RETRY_DELAY_STEP_MS)
                                    return@launch
                                }
                                if (continuation.isActive) {
                                    continuation.resume(
                                        PixelCopyCapturePayload(CaptureResult.Success(bitmap), delta.snapshot)
                                    )
                                }
                            } catch (e: Exception) {
                                // An error while compensating still returns the copied bitmap,
                                // only without an occlusion snapshot.
                                if (continuation.isActive) {
                                    continuation.resume(PixelCopyCapturePayload(CaptureResult.Success(bitmap), null))
                                }
                            }
                        }
                    } else if (attempt < maxAttempts) {
                        // A non-success PixelCopy code is retried on the same delay schedule as a
                        // recapture.
                        getHandler().postDelayed({ attemptCapture() }, attempt * RETRY_DELAY_STEP_MS)
                    } else {
                        val error = PixelCopyException("PixelCopy failed after $attempt attempts: $copyResult")
                        continuation.resume(
                            PixelCopyCapturePayload(CaptureResult.Failure(error, copyResult, attempt), null)
                        )
                    }
                }, getHandler())
            } catch (e: Exception) {
                // The request itself threw, for example because the window had no surface. The
                // error code is reported as -1.
                if (!continuation.isActive) return
                if (attempt < maxAttempts) {
                    getHandler().postDelayed({ attemptCapture() }, attempt * RETRY_DELAY_STEP_MS)
                } else {
                    val error = PixelCopyException("PixelCopy request failed: ${e.message}", e)
                    continuation.resume(PixelCopyCapturePayload(CaptureResult.Failure(error, -1, attempt), null))
                }
            }
        }

        // Runs on the main thread. With a usable decor view, it installs a one-shot pre-draw
        // listener and invalidates the view, so the copy is requested right before the next draw,
        // when the scroll positions match what is about to be drawn.
        registerPreDraw = registerPreDraw@{ view ->
            if (!continuation.isActive) return@registerPreDraw
            // A missing or detached decor view cannot be observed. The attempt is spent, and the
            // next try waits for the next frame.
            if (view == null || !view.isAttachedToWindow) {
                if (attempt >= maxAttempts) {
                    cleanup()
                    val error = PixelCopyException("PixelCopy failed after $attempt attempts: -1")
                    continuation.resume(PixelCopyCapturePayload(CaptureResult.Failure(error, -1, attempt), null))
                    return@registerPreDraw
                }
                scheduleNextFrame("decor_view_unavailable")
                return@registerPreDraw
            }
            // Removes any listener or frame callback left from an earlier attempt, so that only
            // one registration exists.
            cleanup()
            val observer = view.viewTreeObserver
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Unregisters first, which also cancels the fallback, so the copy is requested
                    // only once per registration.
                    cleanup()
                    if (continuation.isActive) {
                        requestPixelCopySameFrame(capturePreState(request, startSnapshot(request)))
                    }
                    // Returns true so the pending draw goes ahead. The copy is taken from the
                    // frame this draw produces.
                    return true
                }
            }
            observer.addOnPreDrawListener(listener)
            preDrawRegistration = PreDrawListenerRemover(view, listener)
            // Captures anyway when no draw pass happens on the next frame
            val fallback = Choreographer.FrameCallback {
                fallbackFrameCallback = null
                if (preDrawRegistration == null || !continuation.isActive) return@FrameCallback
                cleanup()
                requestPixelCopySameFrame(capturePreState(request, startSnapshot(request)))
            }
            // The fallback is posted from inside the next frame's callback, so it fires one frame
            // later still. That gives the invalidated draw a full frame to trigger onPreDraw
            // before the copy is forced.
            val deferFallback = Choreographer.FrameCallback {
                fallbackFrameCallback = fallback
                Choreographer.getInstance().postFrameCallback(fallback)
            }
            fallbackFrameCallback = deferFallback
            Choreographer.getInstance().postFrameCallback(deferFallback)
            // Invalidating makes sure a draw pass, and so onPreDraw, happens even when nothing on
            // screen changed.
            view.invalidate()
        }

        // The first call runs on the coroutine's Default thread. Retries run on the handler thread
        // or from a main-thread frame callback. Peeking the decor view is the only work done
        // before switching to the main thread.
        attemptCapture = attemptCapture@{
            if (!continuation.isActive) return@attemptCapture
            // Counts every try, including those where the decor view is missing, so decor waits
            // and copy failures share the limit of MAX_CAPTURE_ATTEMPTS.
            attempt++
            val decorView = currentDecorView()
            if (decorView == null && attempt >= maxAttempts) {
                val error = PixelCopyException("PixelCopy failed after $attempt attempts: -1")
                continuation.resume(PixelCopyCapturePayload(CaptureResult.Failure(error, -1, attempt), null))
                return@attemptCapture
            }
            // registerPreDraw handles a null decorView by waiting for the next frame.
            mainHandler.post { registerPreDraw(decorView) }
        }

        // Drops every pending main-thread post, including queued registerPreDraw calls. Cleanup is
        // then posted so that listener and Choreographer removal happen on the main thread.
        continuation.invokeOnCancellation {
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.post { cleanup() }
        }

        attemptCapture()
    }

    /**
     * Runs inside onPreDraw on the main thread. It records scroll positions just before the copy,
     * unless scroll compensation is disabled or the walk throws. An empty map later makes
     * computeDelta skip compensation.
     */
    private fun capturePreState(
        request: FrameCaptureRequest,
        occlusionJob: Deferred<OcclusionSnapshot?>,
    ): FrameMeasurement {
        val capturedAt = SystemClock.uptimeMillis()
        val scrollMaps: Map<Int, Map<Int, ScrollPosition>> = if (config.enableScrollDeltaCompensation) {
            try {
                buildScrollMaps(request.viewRoots)
            } catch (e: Exception) {
                emptyMap()
            }
        } else {
            emptyMap()
        }
        // The snapshot and ancestry are left empty here and filled in after the copy, once
        // occlusionJob completes.
        return FrameMeasurement(null, scrollMaps, capturedAt, emptyMap(), occlusionJob)
    }

    /**
     * Result is keyed by the identity hash of each window's root view. Each inner map is keyed by
     * the identity hash of a scrollable view. Windows without scrollable views get no entry, so
     * lookups for them return null and skip compensation.
     */
    private fun buildScrollMaps(
        windows: List<GestureViewRecord>,
    ): Map<Int, Map<Int, ScrollPosition>> {
        val result = mutableMapOf<Int, Map<Int, ScrollPosition>>()
        for (windowInfo in windows) {
            try {
                val rootHash = System.identityHashCode(windowInfo.view)
                val map = mutableMapOf<Int, ScrollPosition>()
                collectScrollableViews(windowInfo.view, map)
                if (map.isNotEmpty()) {
                    result[rootHash] = map
                }
            } catch (e: Exception) {
                // One window failing shouldn't break the rest
            }
        }
        return result
    }

    /**
     * Walks the tree depth-first and passes down the hash of the nearest scrollable ancestor. For
     * example, a RecyclerView inside a ScrollView is stored with parentScrollableId set to the
     * ScrollView's hash, while non-scrollable views in between are skipped.
     */
    private fun collectScrollableViews(
        view: View,
        out: MutableMap<Int, ScrollPosition>,
        parentHash: Int? = null,
    ) {
        try {
            val hash = System.identityHashCode(view)
            var effectiveParentHash = parentHash

            if (isScrollable(view)) {
                val (scrollX, scrollY) = getScrollOffsets(view)
                out[hash] = ScrollPosition(scrollX, scrollY, hash, parentHash)
                effectiveParentHash = hash
            }

            if (view !is ViewGroup) {
                return
            }

            for (i in 0 until view.childCount) {
                try {
                    collectScrollableViews(view.getChildAt(i), out, effectiveParentHash)
                } catch (e: Exception) {
                    // Skip
                }
            }
        } catch (e: Exception) {
            // Skip
        }
    }

    /**
     * Any one of three tests is enough: the view can scroll in some direction now, its class name
     * matches a known scrolling widget, or it is a scroll container. The class-name test catches a
     * list whose content currently fits and so cannot scroll.
     */
    private fun isScrollable(view: View): Boolean {
        try {
            if (view.canScrollVertically(1) || view.canScrollVertically(-1) ||
                view.canScrollHorizontally(1) || view.canScrollHorizontally(-1)
            ) {
                return true
            }
        } catch (e: Exception) {}
        val className = view.javaClass.name
        if (isScrollableClassName(className)) {
            return true
        }
        return view.isScrollContainer
    }

    /**
     * Matches by case-insensitive substring of the fully qualified class name, so subclasses and
     * custom classes whose names contain these words also count.
     */
    private fun isScrollableClassName(className: String): Boolean {
        return className.contains("RecyclerView", ignoreCase = true) ||
            className.contains("ScrollView", ignoreCase = true) ||
            className.contains("NestedScrollView", ignoreCase = true) ||
            className.contains("HorizontalScrollView", ignoreCase = true) ||
            className.contains("AbsListView", ignoreCase = true) ||
            className.contains("ViewPager2", ignoreCase = true) ||
            className.contains("ViewPager", ignoreCase = true) ||
            className.contains("WebView", ignoreCase = true)
    }

    /**
     * RecyclerView moves its children without changing View.scrollX or scrollY, so its offsets are
     * read reflectively through its public computeHorizontalScrollOffset and
     * computeVerticalScrollOffset. Any reflection failure gives 0 for that axis.
     */
    private fun getScrollOffsets(view: View): Pair<Int, Int> {
        val className = view.javaClass.name
        if (className.contains("RecyclerView", ignoreCase = true)) {
            val scrollX = try {
                view.javaClass.getMethod("computeHorizontalScrollOffset")
                    .invoke(view) as? Int ?: 0
            } catch (_: Throwable) { 0 }
            val scrollY = try {
                view.javaClass.getMethod("computeVerticalScrollOffset")
                    .invoke(view) as? Int ?: 0
            } catch (_: Throwable) { 0 }
            return Pair(scrollX, scrollY)
        }
        return Pair(view.scrollX, view.scrollY)
    }

    /**
     * Compares scroll positions recorded before the copy with positions read now on the main
     * thread. For each masked rect it finds how far its scrolling ancestors moved, then shifts the
     * snapshot's rects by the opposite amount. maxDelta is the largest shift length across all
     * rects and decides among no change, adjustment, or recapture.
     */
    private fun computeDelta(
        state: FrameMeasurement,
        request: FrameCaptureRequest,
        t: Long,
    ): CompensationResult {
        val cachedStream = state.snapshot
        val until = state.beforeScrollPositions

        val reGatheredShifted = state.ancestryByViewId
        // No positions were recorded before the copy (compensation off, or the walk failed), so
        // there is nothing to compare.
        if (until.isEmpty()) {
            return CompensationResult(cachedStream, 0f, false)
        }
        val freshMaps = try {
            buildScrollMaps(request.viewRoots)
        } catch (e: Exception) {
            emptyMap()
        }

        try {
            if (freshMaps.isEmpty()) {
                return CompensationResult(cachedStream, 0f, false)
            }
            val shiftMap = mutableMapOf<Int, ScrollDelta>()
            var maxDelta = 0f

            for (vs in cachedStream?.roots ?: emptyList()) {
                // Roots are matched by identity hash across the two measurements. A root missing
                // from either map is skipped, and its rects keep a zero shift.
                val before = until[System.identityHashCode(vs.rootData.view)] ?: continue
                val after = freshMaps[System.identityHashCode(vs.rootData.view)] ?: continue
                for (m in vs.rects) {
                    val sv = m.viewHash
                    val ancestors = reGatheredShifted[sv]
                    // Prefers the ancestor list taken from the live view tree. Without one, it
                    // follows the parentScrollableId chain in the before map, which only starts
                    // when the masked view is itself a recorded scrollable view.
                    val shift = if (!ancestors.isNullOrEmpty()) {
                        computeScrollShiftForList(ancestors, before, after, sv)
                    } else {
                        accumulateAncestorShift(sv, before, after)
                                .also { if (it.dx == 0f) it.dy }
                    }
                    shiftMap[sv] = shift
                    // magnitude combines both axes, for example a shift of (3, 4) counts as 5 px.
                    if (shift.magnitude() > maxDelta) maxDelta = shift.magnitude()
                }
            }
            // No scrolling ancestor moved, so the snapshot is returned unchanged.
            if (maxDelta == 0f) {
                return CompensationResult(cachedStream, 0f, false)
            }
            // Above the configured threshold the delta is reported without adjusting the snapshot.
            if (maxDelta > config.maxCompensationPx) {
                telemetry.recordMetric("delta_exceeds_threshold", maxDelta)
                // Too much scroll to trust a shifted mask. requiresRecapture set to true makes the
                // copy callback retry while attempts remain.
                return CompensationResult(cachedStream, maxDelta, true)
            }
            // Scroll happened but there is no snapshot to adjust. The delta is reported without
            // recapture.
            if (cachedStream == null) {
                return CompensationResult(null, maxDelta, false)
            }
            // Shift every masked region by its scroll delta
            val adjustedSnapshot = OcclusionSnapshot(
                cachedStream.roots.map { vs ->
                    vs.copy(
                        rects = vs.rects.mapNotNull { m ->
                            val delta =
                                shiftMap[m.viewHash] ?: ScrollDelta(0f, 0f)
                            // Rects whose ancestors did not move are kept as they are, including
                            // their absolute rect.
                            if (delta.dx == 0f && delta.dy == 0f) return@mapNotNull m
                            val adjusted = RectF(m.windowRect)
                            // Content scrolled by +dy moves up on screen by dy. With windowRect
                            // (0, 50, 200, 150) and dy = 30, the rect becomes (0, 20, 200, 120).
                            adjusted.offset(-delta.dx, -delta.dy)
                            // Clip to root view bounds
                            val rootRect2 = vs.rootData.bounds
                            var rootWidth2 = (rootRect2.right - rootRect2.left).toFloat()
                            var rootHeight2 = (rootRect2.bottom - rootRect2.top).toFloat()
                            try {
                                // Prefers the live root view's size over the snapshot's recorded
                                // bounds when the view has been laid out.
                                val rv = vs.rootData.view.rootView
                                if (rv.width > 0 && rv.height > 0) {
                                    rootWidth2 = rv.width.toFloat()
                                    rootHeight2 = rv.height.toFloat()
                                }
                            } catch (_: Exception) {}
                            // With no usable root size, the rect is dropped rather than left
                            // unclipped.
                            if (rootWidth2 <= 0 || rootHeight2 <= 0) return@mapNotNull null
                            val clippedLeft = adjusted.left.coerceIn(0f, rootWidth2)
                            val clippedTop = adjusted.top.coerceIn(0f, rootHeight2)
                            val clippedRight = adjusted.right.coerceIn(0f, rootWidth2)
                            val clippedBottom = adjusted.bottom.coerceIn(0f, rootHeight2)
                            val clipped = RectF(clippedLeft, clippedTop, clippedRight, clippedBottom)
                            // A rect scrolled fully outside the root is dropped. One that is
                            // partly out is trimmed: with dy = 80 the rect (0, -30, 200, 70)
                            // becomes (0, 0, 200, 70).
                            if (clipped.isEmpty) return@mapNotNull null
                            // Recompute absoluteOcclusionRect from adjusted view-local rect
                            val adjAbsolute = RectF(
                                clipped.left + rootRect2.left,
                                clipped.top + rootRect2.top,
                                clipped.right + rootRect2.left,
                                clipped.bottom + rootRect2.top,
                            )
                            // The absolute rect is the clipped window rect offset by the root's
                            // left and top. With root bounds starting at (0, 100), the clipped (0,
                            // 0, 200, 70) gives (0, 100, 200, 170).
                            OcclusionRectSnapshot(
                                m.viewHash,
                                clipped,
                                adjAbsolute,
                                m.source,
                                m.viewClassName,
                            )
                        }
                    )
                },
                t,
                ScrollSnapshot(freshMaps, t),
            )

            // Reports one vector per masked view that actually moved.
            for ((id, shift) in shiftMap) {
                if (shift.magnitude() > 0f) {
                    telemetry.recordVector(shift.dx, shift.dy, shift.magnitude())
                }
            }
            // The adjusted snapshot carries the capture time t and the scroll positions read after
            // the copy.
            return CompensationResult(adjustedSnapshot, maxDelta, false)
        } catch (e: Exception) {
            // Any error during adjustment falls back to the unadjusted snapshot with no delta and
            // no recapture.
            return CompensationResult(cachedStream, 0f, false)
        }
    }

    /**
     * Follows parentScrollableId links upward from the view's own entry in the before map and adds
     * each ancestor's change in scroll. The chain ends at an ancestor with no parent or one
     * missing from the before map. An ancestor missing only from the fresh map contributes
     * nothing, but the walk still continues past it.
     */
    private fun accumulateAncestorShift(
        viewHash: Int,
        viewOff: Map<Int, ScrollPosition>,
        freshOff: Map<Int, ScrollPosition>,
    ): ScrollDelta {
        val viewSo = viewOff[viewHash]
        var totalShiftX = 0f
        var totalShiftY = 0f
        // Starts from the parent, so the view's own scroll is never added. Only the movement of
        // containers that scroll it counts.
        var currentHash: Int? = viewSo?.parentScrollableId
        while (currentHash != null) {
            val before = viewOff[currentHash]
            val after = freshOff[currentHash]
            if (before != null && after != null) {
                totalShiftX += (after.scrollX - before.scrollX).toFloat()
                totalShiftY += (after.scrollY - before.scrollY).toFloat()
            }
            currentHash = before?.parentScrollableId
        }
        return ScrollDelta(totalShiftX, totalShiftY)
    }

    // Sums the scroll deltas of the given ancestors.
    private fun computeScrollShiftForList(
        ancestors: List<Int>,
        viewOff: Map<Int, ScrollPosition>,
        freshOff: Map<Int, ScrollPosition>,
        viewHash: Int,
    ): ScrollDelta {
        // An ancestor missing from either map adds nothing. For example, ancestors A (scrollY 100
        // to 130) and B (missing afterwards) give (0, 30).
        if (ancestors.isEmpty()) return ScrollDelta(0f, 0f)
        var totalShiftX = 0f
        var totalShiftY = 0f
        for (ancestorHash in ancestors) {
            val before = viewOff[ancestorHash]
            val after = freshOff[ancestorHash]
            if (before != null && after != null) {
                totalShiftX += (after.scrollX - before.scrollX).toFloat()
                totalShiftY += (after.scrollY - before.scrollY).toFloat()
            }
        }
        return ScrollDelta(totalShiftX, totalShiftY)
    }

    // Computes max motion speed (px/ms) across all scrollable views between two frames.
    private fun computeMaxMotionSpeed(
        beforeMaps: Map<Int, Map<Int, ScrollPosition>>,
        afterMaps: Map<Int, Map<Int, ScrollPosition>>,
        elapsedMs: Long,
    ): Float {
        if (elapsedMs <= 0L) return Float.MAX_VALUE
        var maxSpeed = 0f
        for ((rootHash, beforeMap) in beforeMaps) {
            val afterMap = afterMaps[rootHash] ?: continue
            for ((viewHash, before) in beforeMap) {
                val after = afterMap[viewHash] ?: continue
                val dx = (after.scrollX - before.scrollX).toFloat()
                val dy = (after.scrollY - before.scrollY).toFloat()
                val dist = sqrt(dy * dy + dx * dx)
                val speed = dist / elapsedMs
                if (speed > maxSpeed) maxSpeed = speed
            }
        }
        return maxSpeed
    }

    // For each masked region, collects the hashes of its scrollable ancestors. Runs on the main thread.
    private suspend fun computeScrollableAncestry(snapshot: OcclusionSnapshot): Map<Int, List<Int>> =
        withContext(
            Dispatchers.Main.immediate
        ) {
            // Only the ancestor hashes are kept, listed from nearest to farthest. Views that are
            // no longer found under their root, or that have no scrollable ancestor, get no entry,
            // and computeDelta then follows the recorded parent chain for them instead.
            val result = mutableMapOf<Int, List<Int>>()
            try {
                for (surface in snapshot.roots) {
                    val rootView = surface.rootData.view
                    for (m in surface.rects) {
                        val ancestors = mutableListOf<Int>()
                        // Starts at the parent, so a scrollable masked view is not listed as its
                        // own ancestor.
                        var anc = findViewByHash(rootView, m.viewHash)?.parent as? View
                        while (anc != null) {
                            if (isScrollable(anc)) ancestors.add(
                                System.identityHashCode(anc)
                            )
                            anc = anc.parent as? View
                        }
                        if (ancestors.isNotEmpty()) result[m.viewHash] = ancestors
                    }
                }
            } catch (e: Exception) {
                // Non-critical: fall back to empty ancestry
            }
            result
        }

    private fun countViews(view: View): Int {
        var count = 1
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                try {
                    count += countViews(view.getChildAt(i))
                } catch (e: Exception) {
                    // Skip
                }
            }
        }
        return count
    }

    /**
     * Depth-first pre-order search from root that returns the first view whose identity hash
     * equals targetHash, or null. An exception while walking a subtree ends the search with null.
     */
    private fun findViewByHash(
        root: View,
        targetHash: Int,
    ): View? {
        try {
            if (System.identityHashCode(root) == targetHash) return root

            if (root is ViewGroup) {
                for (i in 0 until root.childCount) {
                    val child = root.getChildAt(i)
                    val found = findViewByHash(child, targetHash)
                    if (found != null) return found
                }
            }
        } catch (e: Exception) {
            // Skip
        }
        return null
    }

    /**
     * Runs on the main thread because it reads view visibility and layout. It walks each root
     * breadth-first and stops at SurfaceViews, since they are not ViewGroups. Overlay rects are
     * computed against each surface's own window root.
     */
    private suspend fun collectSurfaceViewDrawInfo(request: FrameCaptureRequest): List<SurfaceViewDrawInfo> =
        withContext(Dispatchers.Main.immediate) {
            val drawInfos = mutableListOf<SurfaceViewDrawInfo>()
            for (windowInfo in request.viewRoots) {
                try {
                    val rootView = windowInfo.view
                    val pending = ArrayDeque<View>()
                    pending.add(rootView)
                    while (pending.isNotEmpty()) {
                        val current = pending.removeFirst()
                        // Hidden surfaces are left out, because their content does not show in the
                        // window.
                        if (current is SurfaceView) {
                            if (current.isShown) {
                                drawInfos.add(SurfaceViewDrawInfo(current, collectOverlayRects(rootView, current)))
                            }
                        } else if (current is ViewGroup) {
                            for (i in 0 until current.childCount) {
                                pending.add(current.getChildAt(i))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Skip this window
                }
            }
            drawInfos
        }

    /**
     * Captures all surfaces concurrently and waits for all of them. Surfaces that fail to copy are
     * dropped, and the rest keep the order of drawInfos.
     */
    private suspend fun captureAllSurfaceViews(
        drawInfos: List<SurfaceViewDrawInfo>,
    ): List<Pair<SurfaceViewDrawInfo, CapturedSurface>> = coroutineScope {
        drawInfos.map { info ->
            async { captureSurfaceView(info.surfaceView)?.let { captured -> info to captured } }
        }.awaitAll().filterNotNull()
    }

    /**
     * Returns null for a hidden or unlaid-out view, or a surface that is missing or invalid. A
     * Flutter surface is first read through its renderer's bitmap. Otherwise the surface buffer is
     * copied with PixelCopy into a fresh ARGB_8888 bitmap. On copy failure that bitmap is recycled
     * and null is returned.
     */
    private suspend fun captureSurfaceView(view: SurfaceView): CapturedSurface? {
        if (!view.isShown || view.width <= 0 || view.height <= 0) {
            return null
        }
        val holder = view.holder ?: return null
        val surface = holder.surface
        if (surface == null || !surface.isValid) {
            return null
        }
        val location = IntArray(2)
        val isFlutter = isFlutterSurfaceView(view)
        // Only the screen location lookup needs the main thread. The size checks above are read
        // from the calling context.
        withContext(Dispatchers.Main.immediate) {
            view.getLocationOnScreen(location)
        }
        val surfaceFrame = holder.surfaceFrame
        // Uses the surface buffer size when known, otherwise the view size, so the copy matches
        // the buffer's resolution.
        val width = surfaceFrame.width().takeIf { it > 0 } ?: view.width
        val height = surfaceFrame.height().takeIf { it > 0 } ?: view.height
        val sourceRect = Rect(0, 0, width, height)
        if (isFlutter) {
            val flutterBitmap = tryFlutterRendererBitmap(view)
            if (flutterBitmap != null) {
                return CapturedSurface(flutterBitmap, location[0], location[1], view.width, view.height)
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Suspends until the PixelCopy listener fires on the handler thread. A request that throws
        // counts as a failed copy.
        val copied = suspendCancellableCoroutine<Boolean> { continuation ->
            try {
                PixelCopy.request(holder.surface, sourceRect, bitmap, { copyResult ->
                    if (continuation.isActive) {
                        continuation.resume(copyResult == PixelCopy.SUCCESS)
                    }
                }, getHandler())
            } catch (e: Exception) {
                continuation.resume(false)
            }
        }
        if (copied) {
            return CapturedSurface(bitmap, location[0], location[1], view.width, view.height)
        }
        bitmap.recycle()
        return null
    }

    /**
     * Looks up getAttachedRenderer and getBitmap reflectively on the main thread. Any failure, or
     * a non-Bitmap result, gives null, and the caller then falls back to PixelCopy.
     */
    private suspend fun tryFlutterRendererBitmap(view: SurfaceView): Bitmap? =
        withContext(Dispatchers.Main.immediate) {
            try {
                val renderer = view.javaClass.getMethod("getAttachedRenderer").invoke(view)
                renderer?.javaClass?.getMethod("getBitmap")?.invoke(renderer) as? Bitmap
            } catch (_: Throwable) {
                null
            }
        }

    /**
     * Matches the exact class name only, so subclasses are not treated as Flutter surfaces.
     */
    private fun isFlutterSurfaceView(view: SurfaceView): Boolean {
        return view.javaClass.name == "io.flutter.embedding.android.FlutterSurfaceView"
    }

    /**
     * Draws each captured surface into bitmap at its scaled screen position and restores the
     * overlapping views on top of it. Any failure leaves the bitmap as the window copy produced
     * it.
     */
    private suspend fun drawSurfaceViews(
        request: FrameCaptureRequest,
        bitmap: Bitmap,
    ) {
        try {
            val compositionStart = System.currentTimeMillis()
            val drawInfos = collectSurfaceViewDrawInfo(request)
            if (drawInfos.isEmpty()) return
            val capturedSurfaces = captureAllSurfaceViews(drawInfos)
            if (capturedSurfaces.isEmpty()) return
            val window = request.activity.window
            // peekDecorView avoids creating a decor. getDecorView is used only when none exists
            // yet.
            val decorView: View = window.peekDecorView() ?: window.decorView
            val displayMetrics = request.activity.resources.displayMetrics
            var captureWidth = displayMetrics.widthPixels
            var captureHeight = displayMetrics.heightPixels
            withContext(Dispatchers.Main.immediate) {
                // Uses the laid-out decor size as the coordinate space for scaling, and the
                // display size until layout happens.
                captureWidth = if (decorView.width > 0) decorView.width else displayMetrics.widthPixels
                captureHeight = if (decorView.height > 0) decorView.height else displayMetrics.heightPixels
            }
            val canvas = Canvas(bitmap)
            withContext(Dispatchers.Main.immediate) {
                // Maps view pixels to bitmap pixels. A 540×1170 bitmap for a 1080×2340 decor gives
                // 0.5, so a surface at (0, 200) sized 1080×600 is drawn into (0, 100, 540, 400).
                val scaleX = if (captureWidth > 0) bitmap.width.toFloat() / captureWidth else 1f
                val scaleY = if (captureHeight > 0) bitmap.height.toFloat() / captureHeight else 1f
                for ((info, surface) in capturedSurfaces) {
                    try {
                        // Keep the views drawn above the surface by restoring them after the surface is drawn
                        val patchRects = info.overlayPatchRects.map { rect ->
                            Rect(
                                (rect.left * scaleX).toInt(),
                                (rect.top * scaleY).toInt(),
                                (rect.right * scaleX).toInt(),
                                (rect.bottom * scaleY).toInt(),
                            )
                        }
                        // Patches are cut from the window copy before the surface is painted. The
                        // copy already shows the overlapping views, and painting the surface would
                        // cover them.
                        val patches = extractOverlayPatches(bitmap, patchRects)
                        val destination = RectF(
                            surface.screenX * scaleX,
                            surface.screenY * scaleY,
                            (surface.screenX + surface.width) * scaleX,
                            (surface.screenY + surface.height) * scaleY,
                        )
                        // A null source rect draws the whole surface bitmap, stretched to the
                        // destination.
                        canvas.drawBitmap(surface.bitmap, null, destination, null)
                        drawOverlayPatches(canvas, patches)
                        // Patch bitmaps are private copies and are recycled right after use. The
                        // surface bitmaps are not recycled here.
                        patches.forEach { patch -> patch.bitmap.recycle() }
                    } catch (e: Exception) {
                        // Skip this surface
                    }
                }
            }
            val compositionTime = System.currentTimeMillis() - compositionStart
            telemetry.recordLatency(capturedSurfaces.size, compositionTime)
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Returns nothing for a non-ViewGroup root or a surface with no visible area. Otherwise it
     * collects, in global visible-rect coordinates, the views that intersect the surface.
     */
    private fun collectOverlayRects(root: View, surfaceView: SurfaceView): List<Rect> {
        val rootGroup = root as? ViewGroup ?: return emptyList()
        val surfaceRect = Rect()
        if (!surfaceView.getGlobalVisibleRect(surfaceRect)) {
            return emptyList()
        }
        val rects = ArrayList<Rect>()
        appendOverlayRects(rootGroup, rootGroup, surfaceView, surfaceRect, rects)
        return rects
    }

    // Collects visible, non-surface views that intersect the surface and draw content of their own.
    private fun appendOverlayRects(
        view: View,
        root: ViewGroup,
        surfaceView: SurfaceView,
        surfaceRect: Rect,
        out: MutableList<Rect>,
    ) {
        if (view === surfaceView) return
        // Invisible, transparent, zero-size or detached views are skipped along with their whole
        // subtree. Other SurfaceViews are skipped as well.
        if (view.visibility == View.VISIBLE && !(view.alpha <= 0f) && view.width > 0 && view.height > 0 &&
            view.isAttachedToWindow && view !is SurfaceView
        ) {
            val viewRect = Rect()
            if (view.getGlobalVisibleRect(viewRect) && Rect.intersects(surfaceRect, viewRect) &&
                drawsOwnContent(view, root)
            ) {
                out.add(Rect(viewRect))
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    appendOverlayRects(view.getChildAt(i), root, surfaceView, surfaceRect, out)
                }
            }
        }
    }

    /**
     * The root is never a patch, since it covers the whole surface. A ViewGroup counts only when
     * it paints a background or foreground. Any other view is assumed to draw content.
     */
    private fun drawsOwnContent(view: View, root: ViewGroup): Boolean {
        if (view === root) return false
        if (view is ViewGroup) {
            return view.background != null || view.foreground != null
        }
        return true
    }

    /**
     * Keeps the rect inside [0, max] and never inverted. For example (-10, 5, 2000, 50) on a
     * 1080-wide bitmap gives (0, 5, 1080, 50).
     */
    private fun clampRect(rect: Rect, maxWidth: Int, maxHeight: Int): Rect {
        val left = rect.left.coerceIn(0, maxWidth)
        val top = rect.top.coerceIn(0, maxHeight)
        val right = rect.right.coerceIn(left, maxWidth)
        val bottom = rect.bottom.coerceIn(top, maxHeight)
        return Rect(left, top, right, bottom)
    }

    /**
     * Rects clamped to zero size are skipped. A rect whose copy throws IllegalArgumentException or
     * runs out of memory is skipped too, so the overlay may be missing there.
     */
    private fun extractOverlayPatches(bitmap: Bitmap, rects: List<Rect>): List<OverlayPatch> {
        val patches = ArrayList<OverlayPatch>()
        for (rect in rects) {
            val clamped = clampRect(rect, bitmap.width, bitmap.height)
            if (clamped.width() > 0 && clamped.height() > 0) {
                try {
                    val region = Bitmap.createBitmap(bitmap, clamped.left, clamped.top, clamped.width(), clamped.height())
                    // The subset is copied into its own immutable bitmap so the patch does not
                    // share pixels with the work bitmap that the surface is about to paint over.
                    val copy = region.copy(Bitmap.Config.ARGB_8888, false)
                    region.recycle()
                    patches.add(OverlayPatch(clamped, copy))
                } catch (e: IllegalArgumentException) {
                } catch (e: OutOfMemoryError) {
                }
            }
        }
        return patches
    }

    /**
     * Pastes each patch back at its own bitmap coordinates, in list order, with no scaling.
     */
    private fun drawOverlayPatches(canvas: Canvas, patches: List<OverlayPatch>) {
        for (patch in patches) {
            canvas.drawBitmap(patch.bitmap, patch.rect.left.toFloat(), patch.rect.top.toFloat(), null)
        }
    }

    /**
     * Secure windows are left out of the overlay composite. Reading the flags failing counts as
     * not secure.
     */
    private fun isSecureWindow(windowInfo: GestureViewRecord): Boolean {
        try {
            if ((windowInfo.params.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                return true
            }
        } catch (e: Exception) {}
        return false
    }

    private fun isDimBehindWindow(windowInfo: GestureViewRecord): Boolean {
        try {
            if ((windowInfo.params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                return true
            }
        } catch (e: Exception) {}
        return false
    }

    private fun drawDimBehind(canvas: Canvas, windowInfo: GestureViewRecord) {
        try {
            // Dims the whole canvas with black at dimAmount opacity. For example, 0.6 gives alpha
            // 153.
            canvas.drawARGB((255 * windowInfo.params.dimAmount).toInt(), 0, 0, 0)
        } catch (e: Exception) {}
    }

    /**
     * Draws the other app windows from the request, such as dialogs and popups, on top of the
     * activity's copy by calling each window's root view draw into the canvas at its offset from
     * the decor view. Any failure leaves the bitmap as it was.
     */
    private suspend fun drawOverlayWindows(
        request: FrameCaptureRequest,
        bitmap: Bitmap,
    ) {
        try {
            val window = request.activity.window
            val decorView: View = window.peekDecorView() ?: window.decorView
            // The overlay pass can be skipped for the whole activity based on ActivityChecks.
            if (ActivityChecks.shouldSkipOverlayDraw(request.activity)) return
            val targetRoot = decorView.rootView
            val activityToken = decorView.windowToken
            val overlayWindows = mutableListOf<GestureViewRecord>()
            for (windowInfo in request.viewRoots) {
                val windowToken = windowInfo.view.windowToken ?: windowInfo.params.token
                // With no activity window token, every window is treated as the current
                // activity's.
                val isCurrentActivity: Boolean = activityToken == null || windowToken === activityToken
                // Application windows, attached dialogs and every sub-window type count as
                // overlays, whatever their token.
                val isOverlayType = windowInfo.params.type == WindowManager.LayoutParams.TYPE_APPLICATION ||
                        windowInfo.params.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG ||
                        windowInfo.params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                // Skip windows that share the activity's root view
                if (windowInfo.view.rootView === targetRoot) continue
                // Windows whose root is the activity's own root are excluded above, because the
                // window copy already contains them.
                if (isCurrentActivity || isOverlayType) {
                    overlayWindows.add(windowInfo)
                }
            }

            if (overlayWindows.isEmpty()) return

            val compositionStart = System.currentTimeMillis()
            var decorX = 0
            var decorY = 0
            var captureWidth = bitmap.width
            var captureHeight = bitmap.height
            // Reads the decor's screen offset and size on the main thread. Overlay positions are
            // measured relative to that offset.
            withContext(Dispatchers.Main.immediate) {
                val decorViewLocation = IntArray(2)
                decorView.getLocationOnScreen(decorViewLocation)
                decorX = decorViewLocation[0]
                decorY = decorViewLocation[1]
                captureWidth =
                    if (decorView.width > 0) decorView.width else bitmap.width
                captureHeight =
                    if (decorView.height > 0) decorView.height else bitmap.height
            }
            // For example, a decor 1080 wide drawn into a 540-wide bitmap gives scaleX 0.5.
            val scaleX = if (captureWidth > 0) bitmap.width.toFloat() / captureWidth else 1f
            val scaleY =
                if (captureHeight > 0) bitmap.height.toFloat() / captureHeight else 1f

            val canvas = Canvas(bitmap)
            withContext(Dispatchers.Main.immediate) {
                val overlayLocation = IntArray(2)
                for (overlayWindow in overlayWindows) {
                    try {
                        if (isSecureWindow(overlayWindow)) continue
                        // The dim covers everything drawn so far, including earlier overlays, and
                        // is applied before the window's own content.
                        if (isDimBehindWindow(overlayWindow)) {
                            drawDimBehind(canvas, overlayWindow)
                        }

                        overlayWindow.view.getLocationOnScreen(overlayLocation)
                        // The screen offset from the decor, scaled to bitmap pixels. An overlay at
                        // screen x 200 with the decor at x 0 and scale 0.5 starts at 100.
                        val canvasX = ((overlayLocation[0] - decorX) * scaleX)
                        val canvasY = ((overlayLocation[1] - decorY) * scaleY)

                        // Translation and scale are set per window and undone by restoreToCount,
                        // even on error, so one window's transform never carries over to the next.
                        val savedCount = canvas.save()
                        try {
                            canvas.translate(canvasX, canvasY)
                            canvas.scale(scaleX, scaleY)
                            overlayWindow.view.draw(canvas)
                        } finally {
                            canvas.restoreToCount(savedCount)
                        }
                    } catch (e: Exception) {
                        // Skip this overlay window
                    }
                }
            }

            try {
                val compositionTime = System.currentTimeMillis() - compositionStart
                telemetry.recordLatency(overlayWindows.size, compositionTime)
            } catch (_: Exception) {
            }
        } catch (e: Exception) {
            return // Don't break the capture pipeline
        }
    }

    // Starts taking the request's occlusion snapshot on the main thread, alongside the copy.
    private fun startSnapshot(request: FrameCaptureRequest): Deferred<OcclusionSnapshot?> =
        CoroutineScope(Dispatchers.Main.immediate).async { request.occlusionSnapshotProvider?.run(request) }

    /**
     * Quits the thread only if it was created. Messages already queued are delivered first, and
     * later postings are not processed.
     */
    fun release() {
        if (handlerThread.isInitialized() && getHandlerThread().isAlive) {
            getHandlerThread().quitSafely()
        }
    }

    companion object {
        private const val PIXELCOPY_BACKEND_NAME = "PixelCopy"

        /**
         * Covers both waits for a usable decor view and PixelCopy retries. After the third attempt
         * the capture fails or is accepted as it is.
         */
        private const val MAX_CAPTURE_ATTEMPTS = 3

        /**
         * The retry delay is this step times the attempts made so far: 50 ms after the first, 100
         * ms after the second.
         */
        private const val RETRY_DELAY_STEP_MS = 50L
    }
}
