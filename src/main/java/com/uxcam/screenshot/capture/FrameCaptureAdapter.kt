/*
 * Wraps a frame-capture orchestrator behind a suspend entry point and two callback entry points,
 * and all of them funnel into captureInternal. That method works out a capture size, occlusion
 * preferences, an optional snapshot provider and a Compose-popup flag. It builds one
 * FrameCaptureRequest from them and turns the orchestrator's Result into a bitmap and method pair,
 * or null to null on any failure. The callback variants run on a private supervisor scope and
 * switch to the main dispatcher only to invoke the callback. Calling cancel stops that scope for
 * good, while the suspend variant runs in the caller's coroutine and is not affected by it.
 */
package com.uxcam.screenshot.capture

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import ui.components.GestureViewRecord
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adapter that runs frame captures through [FrameCaptureOrchestrator]
 * and reports the captured bitmap and capture method.
 */
class FrameCaptureAdapter(
    private val orchestrator: FrameCaptureOrchestrator,
    private val occlusionDetector: OcclusionPreferencesResolver? = null,
    private val snapshotProviderFactory: SnapshotProviderFactory? = null,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * SupervisorJob keeps one failing capture from cancelling sibling captures; every
     * captureFrameAsync call shares this scope, and only cancel ends it.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    private fun resolveCaptureSize(
        activity: Activity,
        width: Int,
        height: Int,
    ): Pair<Int, Int> {
        // Both dimensions must be positive to be used as given; with width 1280 and height 0, the
        // caller's values are ignored and the decor view or display is measured instead.
        if (width > 0 && height > 0) return width to height

        return try {
            val decor = activity.window.decorView
            // A decor view that has not been laid out yet reports 0 for its size, so the display
            // metrics stand in for it.
            if (decor.width > 0 && decor.height > 0) {
                decor.width to decor.height
            } else {
                val metrics = activity.resources.displayMetrics
                metrics.widthPixels to metrics.heightPixels
            }
        } catch (_: Exception) {
            // Fallback size when the dimensions cannot be read.
            1080 to 1920
        }
    }

    /**
     * Captures a frame and returns its bitmap and capture method, or nulls on failure.
     */
    private suspend fun captureInternal(
        activity: Activity,
        viewRoots: List<GestureViewRecord>,
        width: Int,
        height: Int,
        screenTagName: String?,
        occlusionScreenName: String?,
        previousScreenName: String?,
        screenContextId: Long?,
        isScreenContextStable: Boolean,
    ): Pair<Bitmap?, String?> {
        // Any exception from the resolver, the factory or the orchestrator, other than
        // cancellation, ends as null to null.
        // Callers therefore see the same result for every kind of failure.
        return try {
            val (captureWidth, captureHeight) = resolveCaptureSize(activity, width, height)

            // Auto-resolve occlusion preferences if detector is available
            val occlusionPrefs =
                occlusionDetector?.resolvePreferences(activity, screenTagName)
                    ?: OcclusionPreferences()

            // Create snapshot provider if a factory is available
            val snapshotProvider =
                snapshotProviderFactory?.create(true)

            // The bitmap is always requested at scale 1.0 in ARGB_8888 at the resolved size, and
            // hasComposePopups is derived from the same viewRoots that the request carries.
            val request =
                FrameCaptureRequest(
                    activity = activity,
                    viewRoots = viewRoots,
                    scalingFactor = 1.0f,
                    hasComposePopups = containsComposePopup(viewRoots),
                    occlusionPreferences = occlusionPrefs,
                    requirements =
                        ResourceRequirements(
                            width = captureWidth,
                            height = captureHeight,
                            config = Bitmap.Config.ARGB_8888,
                        ),
                    screenTagName = screenTagName,
                    occlusionScreenName = occlusionScreenName,
                    previousScreenName = previousScreenName,
                    occlusionSnapshotProvider = snapshotProvider,
                    screenContextId = screenContextId,
                    isScreenContextStable = isScreenContextStable,
                )

            val result = orchestrator.captureFrame(request)
            result.fold(
                onSuccess = { frame -> frame.bitmap to frame.metadata.captureMethod },
                onFailure = { null to null },
            )
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; otherwise the generic catch below
            // would swallow it and the caller would receive a null pair instead of stopping.
            throw e
        } catch (_: Exception) {
            null to null
        }
    }

    /**
     * Detects if any view root contains Compose popup components.
     */
    private fun containsComposePopup(viewRoots: List<GestureViewRecord>): Boolean {
        // Returns false for an empty list, and a single matching root is enough to return true.
        return viewRoots.any { entry ->
            isComposePopup(entry.view)
        }
    }

    private fun isComposePopup(view: View): Boolean {
        return try {
            // Matches on the runtime class name, ignoring case, and needs both words, so a
            // hypothetical class named ComposePopupHost matches while ComposeView alone does not.
            view.javaClass.name.contains("compose", ignoreCase = true) &&
                view.javaClass.name.contains("popup", ignoreCase = true)
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Suspend function for coroutine-based capture.
     */
    suspend fun captureFrame(
        activity: Activity,
        viewRoots: List<GestureViewRecord>,
        width: Int,
        height: Int,
        screenTagName: String?,
        occlusionScreenName: String?,
        previousScreenName: String?,
        screenContextId: Long?,
        isScreenContextStable: Boolean,
    ): Pair<Bitmap?, String?> =
        captureInternal(
            activity,
            viewRoots,
            width,
            height,
            screenTagName,
            occlusionScreenName,
            previousScreenName,
            screenContextId,
            isScreenContextStable,
        )

    /**
     * Captures a frame on the adapter's scope and delivers the bitmap and
     * capture method to [callback] on the main dispatcher.
     */
    fun captureFrameAsync(
        activity: Activity,
        viewRoots: List<GestureViewRecord>,
        width: Int = 0,
        height: Int = 0,
        screenTagName: String? = null,
        occlusionScreenName: String? = null,
        previousScreenName: String? = null,
        screenContextId: Long? = null,
        isScreenContextStable: Boolean = true,
        callback: (bitmap: Bitmap?, method: String?) -> Unit,
    ) {
        // If the scope is already cancelled, this coroutine does not run and the callback is never
        // called. The same holds when a capture is cancelled partway, because the rethrown
        // CancellationException skips the switch to the main thread.
        scope.launch {
            val result =
                captureInternal(
                    activity,
                    viewRoots,
                    width,
                    height,
                    screenTagName,
                    occlusionScreenName,
                    previousScreenName,
                    screenContextId,
                    isScreenContextStable,
                )
            // Only the callback runs on the main thread; the capture itself stays on the adapter's
            // dispatcher.
            withContext(Dispatchers.Main) {
                callback(result.first, result.second)
            }
        }
    }

    /**
     * Asynchronous capture that uses the default values for the remaining parameters.
     */
    fun captureFrameWithDefaults(
        activity: Activity,
        viewRoots: List<GestureViewRecord>,
        width: Int,
        height: Int,
        screenTagName: String?,
        callback: (bitmap: Bitmap?, method: String?) -> Unit,
    ) {
        // Through captureFrameAsync's defaults, this leaves the occlusion screen name, previous
        // screen name and context id null and marks the context as stable.
        captureFrameAsync(
            activity = activity,
            viewRoots = viewRoots,
            width = width,
            height = height,
            screenTagName = screenTagName,
            callback = callback,
        )
    }

    /**
     * Cancellation is permanent: the scope is never recreated, so later async captures are dropped
     * without calling their callbacks.
     */
    fun cancel() {
        scope.cancel()
    }
}
