package com.uxcam.screenshot.viewocclusion

import android.app.Activity
import android.content.res.Resources
import android.graphics.RectF
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import com.uxcam.screenshot.capture.TimedRectSample
import com.uxcam.screenshot.capture.WebViewRectSnapshot
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray

/**
 * Scans WebViews for occlusion points by injecting JavaScript to find input fields
 */
class WebViewOcclusionScanner(
    private val timeoutMillis: Long,
    private val cache: OcclusionEntryStore?
) {
    companion object {
        // Two-sample detection constants
        private const val LAYOUT_CHANGE_OVERLAP_THRESHOLD = 0.9f       // 90% overlap for valid results
        private const val LAYOUT_CHANGE_Y_THRESHOLD = 6f               // 6 dp threshold for layout change detection
    }

    /**
     * Get the union rect (bounding box) of all rects
     */
    private fun unionRect(rects: List<RectF>): RectF {
        // An empty list gives a zero-size rect, which overlapRatio always scores as 0.
        if (rects.isEmpty()) return RectF()

        // The minimum-float bounds start at -Float.MAX_VALUE because Float.MIN_VALUE is the
        // smallest positive float, not the most negative.
        var minX = Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var maxX = -Float.MAX_VALUE
        var maxY = -Float.MAX_VALUE

        rects.forEach { rect ->
            minX = minOf(minX, rect.left)
            minY = minOf(minY, rect.top)
            maxX = maxOf(maxX, rect.right)
            maxY = maxOf(maxY, rect.bottom)
        }

        return RectF(minX, minY, maxX, maxY)
    }

    /**
     * Calculate the intersection over union (IOU) of two rectangles
     * Returns a value between 0 and 1, where 1 means perfect overlap
     */
    private fun overlapRatio(r1: RectF, r2: RectF): Float {
        val ix = max(r1.left, r2.left)
        val iy = max(r1.top, r2.top)
        val ax = min(r1.right, r2.right)
        val ay = min(r1.bottom, r2.bottom)

        // Touching or disjoint rects return 0 before any area is computed.
        if (ix >= ax || iy >= ay) return 0f

        val intersection = (ax - ix) * (ay - iy)
        val a1 = (r1.right - r1.left) * (r1.bottom - r1.top)
        val a2 = (r2.right - r2.left) * (r2.bottom - r2.top)
        val unionArea = a1 + a2 - intersection

        return if (unionArea > 0f) intersection / unionArea else 0f
    }

    /**
     * Build a WebViewRectSnapshot from collected samples
     */
    private fun buildResult(
        webViewId: Int,
        url: String?,
        samples: List<TimedRectSample>,
        capturedAtMs: Long
    ): WebViewRectSnapshot? {
        if (samples.isNotEmpty()) {

            val closest =
                samples.minByOrNull { abs(it.timestampMs - capturedAtMs) } ?: samples.last()
            return WebViewRectSnapshot(
                webViewId = webViewId,
                rects = closest.rects,
                url = url,
                scrollX = closest.scrollX,
                scrollY = closest.scrollY,
                capturedAtMs = capturedAtMs,
                isFallback = false,
                samples = samples
            )
        }
        return null
    }

    /**
     * Detect if layout changed between two samples
     */
    private fun hasLayoutChanged(samples: List<TimedRectSample>): Boolean {
        if (samples.size < 2) return false

        val a = samples[0]
        val b = samples[1]

        // If number of rects changed, layout has changed
        if (a.rects.size != b.rects.size) return true

        // Two samples without rects show the same page without fields
        if (a.rects.isEmpty()) return false

        val unionA = unionRect(a.rects)
        val unionB = unionRect(b.rects)

        // Check IOU (Intersection over Union) - must overlap at least 90%
        if (overlapRatio(unionA, unionB) < LAYOUT_CHANGE_OVERLAP_THRESHOLD) return true

        // If the system density cannot be read, the threshold stays at 6 raw pixels.
        val dpToPx: Float = try { Resources.getSystem().displayMetrics.density } catch (_: Throwable) { 1f }

        // Check Y-coordinate movement
        return abs(unionB.top - unionA.top) >= LAYOUT_CHANGE_Y_THRESHOLD * dpToPx
    }

    /**
     * Evaluate JavaScript in the WebView to find occlusion points with timeout
     * Returns a timed sample with rects, scroll position, and timestamp
     */
    private suspend fun evaluateJavaScriptForRects(
        activity: Activity,
        webView: WebView,
        occludeAllTextFields: Boolean
    ): TimedRectSample? {
        return withTimeoutOrNull(timeoutMillis) {
            suspendCancellableCoroutine<TimedRectSample?> { continuation ->
                try {
                    val location = IntArray(2)
                    webView.getLocationOnScreen(location)

                    webView.evaluateJavascript(
                        buildScript(location[0], location[1], occludeAllTextFields),
                        object : ValueCallback<String?> {
                            override fun onReceiveValue(value: String?) {
                                // The timeout can cancel the continuation before this callback
                                // runs; the check skips parsing in that case.
                                if (continuation.isActive) {
                                    try {
                                        val rects = parseRects(value, activity)
                                        continuation.resume(
                                            TimedRectSample(
                                                rects = rects,
                                                scrollX = webView.scrollX,
                                                scrollY = webView.scrollY,
                                                timestampMs = SystemClock.uptimeMillis()
                                            )
                                        )
                                    } catch (_: Exception) {
                                        if (continuation.isActive) {
                                            continuation.resume(null)
                                        }
                                    }
                                }
                            }
                        }
                    )
                } catch (_: Exception) {
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            }
        }
    }

    /**
     * Collect all WebView instances from the view hierarchy
     */
    private fun collectWebViews(root: View, out: MutableList<WebView>) {
        // WebView is itself a ViewGroup; returning here keeps its internal children out of the
        // scan.
        if (root is WebView) {
            out.add(root)
            return
        }
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) collectWebViews(root.getChildAt(i), out)
        }
    }

    /**
     * Scan all WebViews in the provided root views for occlusion points
     * @param activity The activity containing the WebViews
     * @param rootViews List of root views to search for WebViews
     * @param occludeAllTextFields Whether to occlude all text input fields (not just password fields)
     * @param timeoutMs Overall timeout for scanning all WebViews
     * @return List of WebViewRectSnapshot for all scanned WebViews
     */
    suspend fun scanAllWebViews(
        activity: Activity,
        rootViews: List<View>,
        occludeAllTextFields: Boolean,
        timeoutMs: Long
    ): List<WebViewRectSnapshot> {
        return withTimeoutOrNull(timeoutMs) {
            withContext(Dispatchers.Main) {
                val webViews = mutableListOf<WebView>()
                rootViews.forEach { root ->
                    collectWebViews(root, webViews)
                }

                // With no WebViews, the JavaScript round trips are skipped entirely.
                if (webViews.isEmpty()) return@withContext emptyList()

                coroutineScope {
                    // All scans share the main dispatcher, so they interleave only while waiting
                    // on JavaScript callbacks.
                    webViews.map { webView ->
                        async {
                            scanWebView(activity, webView, occludeAllTextFields)
                        }
                    }.awaitAll().filterNotNull()
                }
            }
        } ?: run {
            // Overall timeout fallback - use cache for all WebViews
            val webViews = mutableListOf<WebView>()
            rootViews.forEach { root ->
                collectWebViews(root, webViews)
            }
            webViews.mapNotNull { webView ->
                val id = System.identityHashCode(webView)
                cache?.get(id)?.copy(isFallback = true)
            }
        }
    }

    /**
     * Scan a specific WebView for occlusion points and return complete result with samples
     */
    suspend fun scanWebView(
        activity: Activity,
        webView: WebView,
        occludeAllTextFields: Boolean
    ): WebViewRectSnapshot? = withContext(Dispatchers.Main) {
        try {
            val webViewId = System.identityHashCode(webView)
            val url = webView.url

            // Two-sample approach with timestamp tracking
            val samples = mutableListOf<TimedRectSample>()

            // Sample 1
            val sample1 = evaluateJavaScriptForRects(activity, webView, occludeAllTextFields)
            if (sample1 == null) {
                // The first sample failing or timing out means no fresh data, so only a cached
                // entry, marked as fallback, can be returned.
                return@withContext cache?.get(webViewId)?.copy(isFallback = true)
            }
            samples.add(sample1)

            // This timestamp falls between the two samples, and buildResult keeps the sample
            // nearest to it. With sample1 at 1000, this at 1005 and sample2 at 1030, sample1's
            // rects are used.
            val targetCaptureTimeMs = SystemClock.uptimeMillis()

            // Sample 2
            val sample2 = evaluateJavaScriptForRects(activity, webView, occludeAllTextFields)
            if (sample2 == null) {
                // A result built from the first sample alone is returned without being written to
                // the cache.
                return@withContext buildResult(webViewId, url, samples, targetCaptureTimeMs)
            }
            samples.add(sample2)

            // Detect layout changes; use the cached entry if there is one
            if (hasLayoutChanged(samples)) {
                // With no cached entry, a changed layout still falls through and the fresh samples
                // are built and cached.
                cache?.get(webViewId)?.let { return@withContext it.copy(isFallback = true) }
            }

            // Build and cache result
            buildResult(webViewId, url, samples, targetCaptureTimeMs)
                .also { result ->
                    if (result != null && !result.isFallback) cache?.setEntry(webViewId, result)
                }
        } catch (_: Exception) {
            val webViewId = System.identityHashCode(webView)
            cache?.get(webViewId)?.copy(isFallback = true)
        }
    }

    /**
     * Build the JavaScript snippet to find occlusion points.
     *
     * - Apply viewport transform (visualViewport) to rect
     * - Map to on-screen points as ints (device pixels, truncated)
     * - Send [left, top, right, bottom] back as a JSON array
     */
    private fun buildScript(
        webviewX: Int,
        webviewY: Int,
        occludeAllTextFields: Boolean
    ): String {
        // In the script, each element box is shifted by the visual viewport offset, multiplied by
        // pinch scale and devicePixelRatio, then offset by the WebView's screen location. For
        // example, left 10 CSS px at scale 1 and ratio 3 maps to 30 plus the WebView x.
        return """
            (function(){
                var webviewX=$webviewX;
                var webviewY=$webviewY;
                var occludeAllTextFields=${occludeAllTextFields};
                var rects=[];

                function hideInput(){
                    var x=document.getElementsByTagName('input');
                    for(var i=0;i<x.length;i++){
                        var t='';try{t=(x[i].type||'').toLowerCase();}catch(e){}
                        var isTextual=(['text','email','number','search','tel','url','password','datetime','datetime-local','month','week','time','color'].indexOf(t)>=0)||t=='';
                        if(t==='password'||(occludeAllTextFields&&isTextual)){
                            var r=x[i].getBoundingClientRect();
                            occlude(r);
                        }
                    }
                }

                function hideTextarea(){
                    try{
                        var ta=document.getElementsByTagName('textarea');
                        for(var i=0;i<ta.length;i++){
                            var r=ta[i].getBoundingClientRect();
                            occlude(r);
                        }
                    }catch(e){}
                }

                function hideEditableAndClass(){
                    try{
                        var nodes=document.querySelectorAll('[contenteditable],.input-field');
                        for(var i=0;i<nodes.length;i++){
                            var r=nodes[i].getBoundingClientRect();
                            occlude(r);
                        }
                    }catch(e){}
                }

                function hideUxcamOccludeClass(){
                    var x=document.getElementsByClassName('uxcam-occlude');
                    for(var i=0;i<x.length;i++){
                        var r=x[i].getBoundingClientRect();
                        occlude(r);
                    }
                }

                function getComputedViewportTranslation(){
                    var t={x:0,y:0};
                    try{
                        if(window.visualViewport){
                            t.x=window.visualViewport.offsetLeft||0;
                            t.y=window.visualViewport.offsetTop||0;
                        }
                    }catch(e){}
                    return t;
                }

                function occlude(rect){
                    var tr=getComputedViewportTranslation();
                    var scale=1;
                    try{
                        if(window.visualViewport&&window.visualViewport.scale){
                            scale=window.visualViewport.scale;
                        }
                    }catch(e){}
                    var sx=(rect.left-tr.x)*scale;
                    var sy=(rect.top-tr.y)*scale;
                    var sr=(rect.right-tr.x)*scale;
                    var sb=(rect.bottom-tr.y)*scale;
                    var left=sx*window.devicePixelRatio+window.screenX+webviewX;
                    var top=sy*window.devicePixelRatio+window.screenY+webviewY;
                    var right=sr*window.devicePixelRatio+window.screenX+webviewX;
                    var bottom=sb*window.devicePixelRatio+window.screenY+webviewY;
                    rects.push([parseInt(left),parseInt(top),parseInt(right),parseInt(bottom)]);
                }

                hideUxcamOccludeClass();
                hideInput();
                hideTextarea();
                hideEditableAndClass();
                return JSON.stringify(rects);
            })()
        """.trimIndent()
    }

    /**
     * Parse the JSON string returned from JavaScript into a list of RectF
     * Expects 4 values per rect: [left, top, right, bottom]
     *
     * Normalizes each rect to ensure left <= right and top <= bottom.
     */
    private fun parseRects(json: String?, activity: Activity): List<RectF> {
        // evaluateJavascript hands back the script result JSON-encoded, so the stringified array
        // arrives wrapped in quotes; anything of one character or less cannot hold the quotes plus
        // an array.
        if (json == null || json.length <= 1) return emptyList()
        // A script result of null or undefined arrives as the text null, which yields no rects.
        if (json == "null" || json == "\"null\"") return emptyList()
        val rects = mutableListOf<RectF>()
        try {
            // Remove the surrounding quotes
            val cleanJson = json.substring(1, json.length - 1)
            val jsonArray = JSONArray(cleanJson)
            for (i in 0 until jsonArray.length()) {
                val rect = jsonArray.getJSONArray(i)
                // Values are device-pixel ints truncated by parseInt in the script; a short entry
                // makes getInt throw, leaving the rects parsed before it.
                val l = rect.getInt(0).toFloat()
                val t = rect.getInt(1).toFloat()
                val r = rect.getInt(2).toFloat()
                val b = rect.getInt(3).toFloat()
                // Normalize to ensure proper rectangle ordering
                val left = minOf(l, r)
                val top = minOf(t, b)
                val right = maxOf(l, r)
                val bottom = maxOf(t, b)
                rects.add(RectF(left, top, right, bottom))
            }
        } catch (_: Exception) {
            // Return the rects parsed so far on parse error
        }
        return rects
    }
}
