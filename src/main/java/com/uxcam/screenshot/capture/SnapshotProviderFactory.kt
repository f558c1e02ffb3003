/*
 * Builds a capture runner that, for each frame request, scans view roots for sensitive views on
 * the main thread, optionally scans WebViews, then asks the occlusion processor for a snapshot and
 * attaches any WebView rectangles to it. Each scanner, tracker and store is nullable: a missing
 * one skips its step, while a missing processor means no runner is built. Exceptions in any step
 * are caught, giving no snapshot or no WebView rects instead of a thrown error.
 */
package com.uxcam.screenshot.capture

import android.graphics.RectF
import android.view.ViewGroup
import com.uxcam.screenshot.occlusion.ScreenName
import com.uxcam.screenshot.occlusion.ScreenOcclusionStore
import com.uxcam.screenshot.viewocclusion.OcclusionRoot
import com.uxcam.screenshot.viewocclusion.ViewOcclusionFinder
import com.uxcam.screenshot.viewocclusion.ViewOcclusionManager
import com.uxcam.screenshot.viewocclusion.WebViewOcclusionScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SnapshotProviderFactory(
    private val occlusionProcessor: OcclusionProcessor?,
    private val viewOcclusionScanner: ViewOcclusionFinder?,
    private val sensitiveViewTracker: ViewOcclusionManager?,
    private val occlusionDetector: ScreenOcclusionStore?,
    private val webViewScanner: WebViewOcclusionScanner?,
) {
    private suspend fun scanSensitiveViews(request: FrameCaptureRequest) {
        if (viewOcclusionScanner == null || sensitiveViewTracker == null) return
        // Views are walked on the main dispatcher, run at once if already on it, because Android
        // view hierarchies belong to the main thread.
        withContext(Dispatchers.Main.immediate) {
            try {
                // With no screen tag on the request, the activity's simple class name is used,
                // e.g. "MainActivity".
                val screenTag = request.screenTagName ?: request.activity.javaClass.simpleName
                val hasRule = occlusionDetector?.hasRule(ScreenName(screenTag)) ?: false
                for (viewRoot in request.viewRoots) {
                    try {
                        // Only ViewGroup roots are scanned; the per-root catch lets the remaining
                        // roots be scanned when one throws.
                        if (viewRoot.view is ViewGroup) {
                            val occlusionRoot = OcclusionRoot(viewRoot.view.rootView)
                            val result =
                                viewOcclusionScanner.findOccludedViews(
                                    viewRoot.view as ViewGroup,
                                    screenTag,
                                    true,
                                    hasRule,
                                )
                            sensitiveViewTracker.registerOcclusions(occlusionRoot, result)
                            sensitiveViewTracker.addView(viewRoot.view)
                        }
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private suspend fun scanWebViews(request: FrameCaptureRequest): List<WebViewRectSnapshot>? {
        return try {
            val screenTag = request.screenTagName ?: request.activity.javaClass.simpleName
            val hasRule = occlusionDetector?.hasRule(ScreenName(screenTag)) ?: false
            val root = request.viewRoots.map { it.view }
            // Gives null when no scanner is set or it finds nothing, so an empty list never
            // reaches the snapshot.
            webViewScanner?.scanAllWebViews(request.activity, root, hasRule, DEFAULT_TIME_OUT_MS)
                ?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    fun create(asyncCaptureEnabled: Boolean): CaptureRunner? {
        // A null runner tells the caller that async capture is off or that no processor exists.
        if (!asyncCaptureEnabled) return null
        val processor = occlusionProcessor ?: return null

        return object : CaptureRunner {
            override suspend fun run(request: FrameCaptureRequest): OcclusionSnapshot? {
                try {
                    // 1. Scan sensitive views
                    if (viewOcclusionScanner != null && sensitiveViewTracker != null) {
                        scanSensitiveViews(request)
                    }

                    // 2. Scan WebViews
                    val webViewRects =
                        if (CaptureFlags.isFlagEnabled("webview_occlusion_new_pipeline_enabled") && webViewScanner != null) {
                            scanWebViews(request)
                        } else {
                            null
                        }

                    // 3. Prepare occlusion snapshot
                    val snapshot = processor.prepareSnapshot(request)

                    // Without a base snapshot, any WebView rects already found are dropped;
                    // otherwise the copy keeps every field but webViewRects.
                    if (snapshot == null) return null

                    // 4. Build enriched snapshot
                    return snapshot.copy(webViewRects = webViewRects)
                } catch (e: Exception) {
                    return null
                }
            }
        }
    }

    companion object {
        /**
         * Timeout in milliseconds, passed to each scanAllWebViews call.
         */
        private const val DEFAULT_TIME_OUT_MS = 500L
    }
}
