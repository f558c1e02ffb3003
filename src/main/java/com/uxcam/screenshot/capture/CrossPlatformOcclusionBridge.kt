/*
 * Asks a cross-platform delegate's occlusion listener for the rects covering the current frame and
 * suspends until the delegate's result listener answers. markScreenshotStart stamps the frame
 * start time when a listener exists. requestOcclusionsIfAvailable fills in the start time if it is
 * missing, sets the stop time and bitmap, then swaps in its own result listener on the main
 * dispatcher. A missing delegate or listener, a timeout, or an exception from the listener yields
 * an empty list.
 */
package com.uxcam.screenshot.capture

import android.graphics.Bitmap
import android.graphics.Rect
import com.uxcam.screenshot.screenshotTaker.CrossPlatformDelegate
import com.uxcam.screenshot.screenshotTaker.OcclusionRectRequestListener
import com.uxcam.screenshot.screenshotTaker.ResultListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Bridges cross-platform occlusion rect requests with the screenshot capture pipeline.
 */
internal class CrossPlatformOcclusionBridge(
    private val delegateProvider: () -> CrossPlatformDelegate?,
    private val timeoutMillis: Long = 750,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate
) {
    /**
     * Serializes requests, because each one writes the delegate's shared timing, bitmap and result
     * listener.
     */
    private val requestMutex = Mutex()

    fun markScreenshotStart() {
        val delegate = delegateProvider() ?: return
        if (delegate.listener != null) {
            delegate.startScreenshotFrameTime = System.currentTimeMillis()
        }
    }

    suspend fun requestOcclusionsIfAvailable(bitmap: Bitmap, stopFrameTime: Long): List<Rect> {
        val delegate = delegateProvider() ?: return emptyList()
        val listener = delegate.listener ?: return emptyList()

        return requestMutex.withLock {
            // Zero means no start was marked, so the current time is used.
            if (delegate.startScreenshotFrameTime == 0L) {
                delegate.startScreenshotFrameTime = System.currentTimeMillis()
            }
            delegate.stopScreenshotFrameTime = stopFrameTime
            delegate.resultBitmap = bitmap

            withContext(mainDispatcher) {
                // With the default 750 ms timeout, a listener that never answers ends the wait
                // with an empty list.
                withTimeoutOrNull(timeoutMillis) {
                    suspendCancellableCoroutine<List<Rect>> { cont ->
                        val previousListener = delegate.resultListener
                        val bridgeListener = object : ResultListener {
                            override fun onResult(resultBitmap: Bitmap, rects: List<Rect>?) {
                                // Restore the original listener before delivering the result.
                                if (previousListener != null) {
                                    // When there was no previous listener, the bridge listener
                                    // stays installed.
                                    delegate.resultListener = previousListener
                                }
                                // Prevents resuming twice, for example on a repeated callback or
                                // after the timeout has already cancelled the wait.
                                if (cont.isActive) {
                                    cont.resume(rects?.toList() ?: emptyList())
                                }
                            }
                        }

                        // withTimeoutOrNull cancels on expiry, so the previous listener is
                        // restored here too.
                        cont.invokeOnCancellation {
                            if (previousListener != null) {
                                delegate.resultListener = previousListener
                            }
                        }

                        // Installed before the request so that a result delivered synchronously is
                        // still caught.
                        delegate.resultListener = bridgeListener

                        try {
                            listener.processOcclusionRectsForCurrentFrame(
                                delegate.startScreenshotFrameTime,
                                delegate.stopScreenshotFrameTime
                            )
                        } catch (throwable: Throwable) {
                            if (previousListener != null) {
                                delegate.resultListener = previousListener
                            }

                            // An exception from the listener resolves to an empty list instead of
                            // propagating.
                            if (cont.isActive) {
                                cont.resume(emptyList())
                            }
                        }
                    }
                } ?: emptyList()
            }
        }
    }
}
