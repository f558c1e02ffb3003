/*
 * Paints occlusion masks straight onto a captured frame's bitmap, one source after another, with
 * later passes drawing over earlier ones. Data tied to live views, such as sensitive view
 * positions, keyboard insets and window bounds, is read on the main dispatcher, while the drawing
 * runs on Dispatchers.Default. Calling prepareSnapshot first and passing its result to
 * processOcclusions lets the registry pass reuse rects instead of walking the views again. Most
 * rects are mapped into canvas pixels through mapRectToScreen, which scales against the activity's
 * decor window record, or through toLegacyRect, and findBestRecord picks the window a rect belongs
 * to. A weak per-view cache keeps the last measured rect so that a view that cannot be measured
 * can still be masked, and the state holder's cached rects are cleared after each use.
 */
package com.uxcam.screenshot.capture

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import blur.BlurUtil
import blur.RenderScriptBlur
import com.uxcam.screenshot.ai.AITextOcclusionEngine
import com.uxcam.screenshot.model.UXCamAITextOcclusion
import com.uxcam.screenshot.model.UXCamBlur
import com.uxcam.screenshot.model.UXCamOcclusion
import com.uxcam.screenshot.model.UXCamOverlay
import com.uxcam.screenshot.viewocclusion.OcclusionRoot
import com.uxcam.screenshot.viewocclusion.RegistryEntry
import com.uxcam.screenshot.viewocclusion.Source
import com.uxcam.screenshot.viewocclusion.ViewOcclusionManager
import app.screenshot.core.ScreenshotManager
import java.util.WeakHashMap
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import occlusion.ComposeOcclusionRepository
import occlusion.OcclusionRulesRepository
import ui.components.GestureViewRecord
import app.viewstate.ItemState
import app.transition.TransitionOcclusionSnapshot

/**
 * Responsible for applying all occlusions to a captured frame.
 *
 * Handles: WebView rects from the snapshot, registry view occlusions,
 * Compose occlusions, keyboard overlay insets, AI text detection,
 * and transition snapshot rectangles.
 */
class OcclusionProcessor(
    private val sensitiveViewRegistry: ViewOcclusionManager,
    private val composeOcclusionRepository: ComposeOcclusionRepository,
    private val screenshotStateHolder: ItemState,
    private val occlusionRulesRepository: OcclusionRulesRepository,
    private val textEngine: AITextOcclusionEngine?,
    internal val telemetry: CaptureRecorder,
    internal val config: OcclusionConfig,
) {
    companion object;

    /** Applies the screen's occlusion rules and every occlusion source to a captured frame. */
    suspend fun applyOcclusions(frame: CapturedFrame, request: FrameCaptureRequest): CapturedFrame =
        ProcessOcclusionsTask(request, this, frame, null)()

    // Reusable paint objects
    private val fillPaint = Paint().apply {
        // The colour is read from config once, when the processor is built. Every pass fills with
        // this paint except the secure-window mask and the keyboard placeholder.
        color = config.occlusionColor
        style = Paint.Style.FILL
    }

    /**
     * Fill for the keyboard placeholder band that both keyboard passes draw; drawKeyboardLabel
     * then writes over it.
     */
    private val placeholderPaint = Paint().apply {
        color = 0xFFCCCCCC.toInt()
        style = Paint.Style.FILL
    }

    /**
     * Label paint for the keyboard placeholder. textSize is in pixels, so the label keeps the same
     * pixel size whatever the capture scale.
     */
    private val labelPaint = Paint().apply {
        color = 0xFF000000.toInt()
        isAntiAlias = true
        textSize = 16f
    }

    // Last known snapshot per view, used when a view cannot be measured
    private val snapshotCache = WeakHashMap<View, OcclusionRectSnapshot>()

    //region Snapshot preparation

    /**
     * Collects the registry view snapshots on the main thread.
     */
    suspend fun prepareSnapshot(request: FrameCaptureRequest): OcclusionSnapshot {
        // The registry walk switches to the main dispatcher itself, so this can be called from any
        // coroutine. Passing the result to processOcclusions spares the registry pass a second
        // walk.
        val registryRoots = collectRegistrySnapshots(request)
        return OcclusionSnapshot(
            roots = registryRoots,
        )
    }

    //endregion

    //region Occlusion application (background thread)

    /**
     * Apply all occlusions to the frame bitmap on a background dispatcher.
     * Uses pre-collected [snapshot] for main-thread data where given.
     */
    suspend fun processOcclusions(
        frame: CapturedFrame,
        request: FrameCaptureRequest,
        snapshot: OcclusionSnapshot? = null
    ) = withContext(Dispatchers.Default) {
        // The canvas draws straight into frame.bitmap, so every pass below changes the caller's
        // bitmap in place; no new frame is made.
        val canvas = Canvas(frame.bitmap)

        // Order matters because later passes paint over earlier ones. A secure window is blacked
        // out first, and the remaining rects are still drawn over the black.
        applySecureWindowMask(canvas, request)
        applySnapshotRects(canvas, request, frame, snapshot)
        applyRegistryOcclusions(
            canvas = canvas,
            request = request,
            frame = frame,
            snapshot = snapshot,
            method = frame.metadata.captureMethod
        )
        applyCachedRects(canvas, request, frame)
        applyCrossPlatformRects(canvas, request, frame)
        applyComposeOcclusions(canvas, request, frame)
        // A null occlusion is passed here, so the null branch is taken and nothing is drawn. The
        // overlay, blur and AI text branches run only when a caller passes a rule.
        applyFullScreenOcclusion(canvas, frame.bitmap, null, request.activity)
        applyAllaRexInsets(canvas, request, frame)
        // Transition rects are drawn only when the tracker yields a snapshot; loadSnapshot gives
        // null on any exception.
        loadSnapshot()?.let { applyTransitionOcclusions(canvas, request, frame, it) }
    }

    internal fun applySecureWindowMask(canvas: Canvas, request: FrameCaptureRequest) {
        try {
            // FLAG_SECURE is one bit of the window flags, so it is tested with a mask rather than
            // compared for equality.
            val isSecureWindow = (request.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
            if (isSecureWindow) {
                canvas.drawColor(Color.BLACK)
            }
        } catch (e: Exception) {
        }
    }

    internal fun applySnapshotRects(
        canvas: Canvas,
        request: FrameCaptureRequest,
        frame: CapturedFrame,
        snapshot: OcclusionSnapshot?
    ) {
        try {
            // A null snapshot or an empty list of WebView rects skips the whole pass, including
            // the telemetry calls.
            val snapshotRects = snapshot?.webViewRects
            if (!snapshotRects.isNullOrEmpty()) {
                val method = frame.metadata.captureMethod
                var totalRects = 0
                var totalFallback = 0

                for (entry in snapshotRects) {
                    // Fallback entries still have their rects drawn; they are only counted for
                    // telemetry.
                    if (entry.isFallback) {
                        totalFallback++
                    }

                    for (rect in entry.rects) {
                        val adjustedRect = when {
                            // PixelCopy captures cover the screen, so the rect goes through the
                            // decor-window scaling in mapRectToScreen.
                            method == "PixelCopy" -> {
                                mapRectToScreen(rect, canvas, request)
                            }

                            method == "LegacyDraw" -> {
                                // For LegacyDraw the rect is made relative to the window record
                                // whose bounds hold its centre, or else the record that overlaps
                                // it most. For example, bounds top 63 and rect top 100 give a
                                // local top of 37. With no record, the rect is kept as is.
                                val record = findBestRecord(rect, request.viewRoots)
                                val transformed = record?.let {
                                    RectF(
                                        rect.left - it.bounds.left,
                                        rect.top - it.bounds.top,
                                        rect.right - it.bounds.left,
                                        rect.bottom - it.bounds.top
                                    )
                                } ?: rect
                                toLegacyRect(transformed, canvas, record, request, method)
                            }

                            else -> mapRectToScreen(rect, canvas, request)
                        }
                        canvas.drawRect(adjustedRect, fillPaint)
                        totalRects++
                    }
                }

                if (totalFallback > 0) {
                    telemetry.recordCode(totalFallback)
                }

                // Reports the number of WebView entries and the total number of rects actually
                // drawn.
                telemetry.recordSize(snapshotRects.size, totalRects)
            }
        } catch (e: Exception) {
        }
    }

    private suspend fun collectRegistrySnapshots(
        request: FrameCaptureRequest
    ): List<OcclusionRootSnapshot> {
        val result = mutableListOf<OcclusionRootSnapshot>()
        // View geometry and the registry are read on the main thread. Main.immediate avoids a
        // second dispatch when the caller is already on it.
        withContext(Dispatchers.Main.immediate) {
            for (root in request.viewRoots) {
                // Each entry is cast to RegistryEntry. buildViewSnapshot returns null for entries
                // that are hidden, in another window, or unmeasurable with no cached rect, and
                // mapNotNull drops those.
                val rects = sensitiveViewRegistry.collectOcclusions(OcclusionRoot(root.view)).mapNotNull { entry ->
                    buildViewSnapshot(entry as RegistryEntry, root)
                }
                // Roots with no surviving rects are left out, so an empty result means there is
                // nothing to occlude.
                if (rects.isNotEmpty()) {
                    result.add(OcclusionRootSnapshot(root, rects))
                }
            }
        }

        return result
    }

    internal suspend fun applyRegistryOcclusions(
        canvas: Canvas,
        request: FrameCaptureRequest,
        frame: CapturedFrame,
        snapshot: OcclusionSnapshot?,
        method: String
    ) {
        val captureMethod = frame.metadata.captureMethod
        // With no pre-collected snapshot, the rects are collected here, which hops to the main
        // thread from this background pass.
        val rootSnapshots = snapshot?.roots
            ?: collectRegistrySnapshots(request)

        // Keyboard rects only feed the coverage check. If fetching them fails, no rect is treated
        // as hidden by the keyboard.
        val keyboardRects = runCatching { getAllaRexRectsInScreen(request) }
            .getOrDefault(emptyList())

        // Rects that an opaque later window in viewRoots hides almost completely are dropped, so
        // they are not painted over content that the user actually sees.
        val occludedRoots = filterOccludedRects(
            roots = rootSnapshots,
            request = request,
            keyboardRects = keyboardRects,
            method = captureMethod
        )

        if (occludedRoots.isEmpty()) return

        for (rootSnapshot in occludedRoots) {
            val record = rootSnapshot.rootData
            // Comparing root views by identity tells whether this registry root belongs to a
            // window other than the activity's decor window.
            val viewRootDiffers = record.view.rootView !== request.activity.window.decorView.rootView
            for (rectSnapshot in rootSnapshot.rects) {
                val adjustedRect = when {
                    // Only PixelCopy captures of a foreign window use the screen rect scaled
                    // against the decor window. Every other case uses the rect in window
                    // coordinates.
                    captureMethod == "PixelCopy" && viewRootDiffers -> {
                        mapRectToScreen(rectSnapshot.screenRect, canvas, request)
                    }
                    else -> {
                        val windowRect = rectSnapshot.windowRect
                        toLegacyRect(windowRect, canvas, record, request, captureMethod)
                    }
                }

                canvas.drawRect(adjustedRect, fillPaint)
                val source = rectSnapshot.source

                val isManual = source == Source.MANUAL
            }
        }
    }

    internal fun applyCachedRects(
        canvas: Canvas,
        request: FrameCaptureRequest,
        frame: CapturedFrame
    ) {
        // The holder's rects and focus flag are used once. They are cleared whether the list is
        // empty, fully drawn, or fails part way, so each set reaches at most one frame.
        val cachedRects = screenshotStateHolder.getRects()

        if (cachedRects.isNullOrEmpty()) {
            screenshotStateHolder.clearRects()
            screenshotStateHolder.setFocused(false)
            return
        }

        try {
            val captureMethod = frame.metadata.captureMethod
            for (rect in cachedRects as List<android.graphics.Rect?>) {
                // Null entries are skipped, as are rects whose right or bottom edge is not
                // positive, since these lie wholly above or left of the origin.
                if (rect != null && rect.right > 0 && rect.bottom > 0) {
                    val rectF = RectF(rect)
                    val record = findBestRecord(rectF, request.viewRoots)
                    // The == true check turns a null record into false, so rects with no matching
                    // window take the toLegacyRect path.
                    val viewRootDiffers = record?.let {
                        it.view.rootView !== request.activity.window.decorView.rootView
                    } == true

                    val adjusted = when {
                        captureMethod == "PixelCopy" && viewRootDiffers -> {
                            mapRectToScreen(rectF, canvas, request)
                        }
                        else -> toLegacyRect(rectF, canvas, record, request, captureMethod)
                    }
                    canvas.drawRect(adjusted, fillPaint)
                }
            }
        } catch (e: Exception) {
        } finally {
            screenshotStateHolder.clearRects()
            screenshotStateHolder.setFocused(false)
        }
    }

    internal fun applyComposeOcclusions(
        canvas: Canvas,
        request: FrameCaptureRequest,
        frame: CapturedFrame
    ) {
        try {
            // Exceptions from the repository are swallowed so that the later passes still run.
            composeOcclusionRepository.getOcclusions().forEach {  }
        } catch (e: Exception) {
        }
    }

    internal fun applyCrossPlatformRects(
        canvas: Canvas,
        request: FrameCaptureRequest,
        frame: CapturedFrame
    ) {
        val remoteRects = frame.crossPlatformOcclusionRects
        // These rects travel with the frame itself rather than coming from a repository. An empty
        // list returns before any mapping is done.
        if (remoteRects.isEmpty()) return

        try {
            val captureMethod = frame.metadata.captureMethod
            remoteRects.forEach { rect ->
                if (rect.right > 0 && rect.bottom > 0) {
                    val rectF = RectF(rect)
                    // Window matching and method selection here follow the same rule as for the
                    // holder's cached rects.
                    val record = findBestRecord(rectF, request.viewRoots)
                    val viewRootDiffers = record?.let {
                        it.view.rootView !== request.activity.window.decorView.rootView
                    } == true

                    val screenRect = when {
                        captureMethod == "PixelCopy" && viewRootDiffers -> {
                            mapRectToScreen(rectF, canvas, request)
                        }
                        else -> toLegacyRect(rectF, canvas, record, request, captureMethod)
                    }
                    canvas.drawRect(screenRect, fillPaint)
                }
            }
        } catch (e: Exception) {
        }
    }

    internal suspend fun applyFullScreenOcclusion(
        canvas: Canvas,
        bitmap: Bitmap,
        occlusion: UXCamOcclusion?,
        activity: Activity
    ) {
        // The occlusion's type picks the effect: a whole-frame colour, a blur of the bitmap, or
        // masking of detected text. Null draws nothing.
        when (occlusion) {
            is UXCamOverlay -> {
                val overlay = occlusion as UXCamOverlay
                canvas.drawColor(overlay.color)
                telemetry.recordNamedValue("overlay", "color=${overlay.color}")
            }

            is UXCamBlur -> {
                val blur = occlusion as UXCamBlur
                withContext(Dispatchers.Default) {
                    // The radius is converted from dp to pixels and capped at 25. For example, 10
                    // dp at densityDpi 480 gives 30 px, which becomes 25.
                    val radius = dpToPx(blur.blurRadius.toFloat(), activity).coerceAtMost(25f)
                    // The CPU blur runs when GPU blur is disabled, when the RenderScriptBlur SDK
                    // check fails, or when tryBlurBitmap returns false. The || chain stops at the
                    // first true term, so tryBlurBitmap is attempted only when the first two
                    // checks allow it.
                    val fallbackNeeded = !config.useGPUBlur ||
                            !RenderScriptBlur.isBelowSdk31() ||
                            !RenderScriptBlur.tryBlurBitmap(activity, bitmap, radius)

                    if (fallbackNeeded) {
                        // The CPU path takes an integer radius, so the float is rounded; 24.6
                        // becomes 25.
                        BlurUtil.applyCpuBlur(Math.round(radius), bitmap)
                        telemetry.recordNamedValue("blur", "radius=${blur.blurRadius}, method=CPU")
                    } else {
                        telemetry.recordNamedValue("blur", "radius=${blur.blurRadius}, method=GPU")
                    }
                }
            }

            is UXCamAITextOcclusion -> {
                val aiText = occlusion as UXCamAITextOcclusion
                // Text masking needs both the config switch and an engine. Otherwise only a
                // telemetry value is recorded.
                if (config.enableAITextOcclusion && textEngine != null) {
                    withContext(Dispatchers.Default) {
                        applyAITextOcclusion(canvas, bitmap, aiText)
                    }
                } else {
                    telemetry.recordNamedValue("ai_text", "disabled")
                }
            }

            null -> { /* no-op */ }
        }
    }

    private suspend fun applyAITextOcclusion(
        canvas: Canvas,
        bitmap: Bitmap,
        occlusion: UXCamAITextOcclusion
    ) {
        withContext(Dispatchers.Default) {
            try {
                // The callback-based detector is wrapped so that this coroutine waits until either
                // callback fires. Boxes are drawn on the canvas inside the success callback,
                // before resuming.
                suspendCancellableCoroutine<Unit> { cont ->
                    textEngine?.detectTextBoundingBoxes(
                        bitmap,
                        occlusion.language,
                        { boxes ->
                            boxes.forEach { box -> canvas.drawRect(box, fillPaint) }
                            // The isActive check keeps a cancelled or already resumed continuation
                            // from being resumed, which would throw.
                            if (cont.isActive) cont.resume(Unit)
                        },
                        { error ->
                            telemetry.recordNamedValue("ai_text", "error: $error")
                            if (cont.isActive) cont.resume(Unit)
                        }
                    )
                }
            } catch (e: Exception) {
                // Exceptions, including any raised by the engine call, are recorded as telemetry
                // rather than rethrown.
                telemetry.recordNamedValue("ai_text", "error: ${e.message}")
            }
        }
    }

    internal suspend fun applyAllaRexInsets(
        canvas: Canvas,
        request: FrameCaptureRequest,
        frame: CapturedFrame
    ) {
        try {
            // The secure-window pass has already blacked out the frame, so neither a keyboard
            // placeholder nor the legacy fallback is drawn.
            val isSecure = (request.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
            if (isSecure) {
                telemetry.recordMessage("secure_window")
                return
            }

            val insets = ScreenshotManager.getInstance().allaRexManager
            // The insets task runs on the main thread. An empty result records no_rects and also
            // skips the fallback.
            val overlayRects = withContext(Dispatchers.Main.immediate) {
                AllaRexInsetsRectsTask(insets, request)()
            }

            if (overlayRects.isEmpty()) {
                telemetry.recordMessage("no_rects")
                return
            }

            val method = frame.metadata.captureMethod
            overlayRects.forEach { rectF ->
                val rect = RectF(rectF)
                val record = findBestRecord(rect, request.viewRoots)
                // toLegacyRect returns its source as given, so each rect is drawn at the
                // coordinates the task returned.
                val screenRect = toLegacyRect(rect, canvas, record, request, method)
                canvas.drawRect(screenRect, placeholderPaint)
                drawKeyboardLabel(canvas, screenRect)
            }
            // Returning here keeps the legacy fallback from drawing as well; only an exception
            // reaches it.
            telemetry.recordStatus(overlayRects.size, "insets")
            return
        } catch (e: Exception) {
            // Any failure above ends the telemetry record and falls through to the height-based
            // fallback below.
            telemetry.finish()
        }

        // Legacy fallback
        applyAllaRexLegacyFallback(canvas, request, frame)
    }

    private suspend fun applyAllaRexLegacyFallback(
        canvas: Canvas,
        request: FrameCaptureRequest,
        frame: CapturedFrame
    ) {
        try {
            // The content view's rootView is the decor view, whose size is the reference for
            // scaling the keyboard height.
            val decorView = request.activity.findViewById<View>(android.R.id.content).rootView
            val insets = ScreenshotManager.getInstance().allaRexManager
            val keyboardHeight = withContext(Dispatchers.Main.immediate) { LegacyKeyboardHeightTask(insets, request)() }

            // A height of zero or less means there is no keyboard to cover.
            if (keyboardHeight <= 0) {
                telemetry.recordMessage("fallback_no_keyboard")
                return
            }

            val canvasWidth = canvas.width.toFloat()
            val canvasHeight = canvas.height.toFloat()
            val expectedWidth = if (decorView.width > 0) decorView.width else canvas.width
            val expectedHeight = if (decorView.height > 0) decorView.height else canvas.height
            // The keyboard height is scaled by canvas height over decor height. For example, a
            // 2400 px decor, a 1200 px canvas and an 800 px keyboard give 400 px, so the band
            // spans from y=800 to the bottom.
            val scaleY = canvasHeight / expectedHeight.toFloat()
            // expectedHeight is the decor height, or the canvas height when the decor is
            // unmeasured, so scalingFactor is used only when both are zero or less.
            val heightScale = if (expectedHeight > 0) scaleY else request.scalingFactor
            val scaledHeight = keyboardHeight * heightScale
            // scaledHeight is truncated to whole pixels before the subtraction, and top is clamped
            // at 0 so that a keyboard taller than the frame fills it.
            val top = (canvasHeight - scaledHeight.toInt()).coerceAtLeast(0f)

            val rectF = RectF(0f, top, canvasWidth, canvasHeight)
            canvas.drawRect(rectF, placeholderPaint)
            drawKeyboardLabel(canvas, rectF)
            telemetry.recordStatus(1, "decor_delta")
        } catch (e: Exception) {
        }
    }

    internal fun applyTransitionOcclusions(
        canvas: Canvas,
        request: FrameCaptureRequest,
        frame: CapturedFrame,
        snapshot: TransitionOcclusionSnapshot
    ) {
        val captureMethod = frame.metadata.captureMethod
        // Each rect has its own try, so one bad entry does not stop the rest. All rects are mapped
        // with mapRectToScreen, whatever the capture method.
        snapshot.viewRects.forEach { occlusionRect ->
            try {
                val rect = RectF(occlusionRect.rect)
                val mappedRect = mapRectToScreen(rect, canvas, request)
                canvas.drawRect(mappedRect, fillPaint)
            } catch (e: Exception) {
            }
        }

        snapshot.composeRects.forEach { composeRect ->
            try {
                val rect = RectF(composeRect.rect)
                val mappedRect = mapRectToScreen(rect, canvas, request)
                canvas.drawRect(mappedRect, fillPaint)
            } catch (e: Exception) {
            }
        }
    }

    //endregion
    //region Helpers

    private fun filterOccludedRects(
        roots: List<OcclusionRootSnapshot>,
        request: FrameCaptureRequest,
        keyboardRects: List<RectF>,
        method: String
    ): List<OcclusionRootSnapshot> {
        if (roots.isEmpty()) return emptyList()
        val windows = request.viewRoots
        val filtered = mutableListOf<OcclusionRootSnapshot>()

        for (root in roots) {
            // A rect is kept unless isRectCoveredByWindows reports it hidden. A root left with no
            // rects is dropped, not kept empty.
            val retainedRects = root.rects.filter { rect ->
                val covered = isRectCoveredByWindows(
                    rect.screenRect,
                    root.rootData,
                    windows,
                    keyboardRects,
                    rect,
                    request.activity.javaClass.simpleName,
                    method
                )
                !covered
            }

            val rootSnapshot = retainedRects.takeIf { it.isNotEmpty() }?.let {
                OcclusionRootSnapshot(root.rootData, it)
            }
            if (rootSnapshot != null) {
                filtered.add(rootSnapshot)
            }
        }
        return filtered
    }

    private fun buildViewSnapshot(
        entry: RegistryEntry,
        rootData: GestureViewRecord
    ): OcclusionRectSnapshot? {
        val view = entry.view
        // A view counts only if it is shown, is itself VISIBLE and sits in the same window as the
        // root. Otherwise its cache entry is removed, so a later failed measure cannot bring the
        // old rect back.
        val isVisible = view.isShown && view.visibility == View.VISIBLE &&
                view.rootView === rootData.view.rootView

        if (!isVisible) {
            snapshotCache.remove(view)
            return null
        }

        val location = IntArray(2)
        val windowLocation = IntArray(2)
        val rootLocation = IntArray(2)
        val rootView = rootData.view.rootView
        val width: Int
        val height: Int
        // If measuring throws, or the view has no size yet, the last good snapshot for this view
        // is returned, or null if there is none.
        try {
            view.getLocationOnScreen(location)
            view.getLocationInWindow(windowLocation)
            rootView.getLocationOnScreen(rootLocation)

            width = view.width
            height = view.height
        } catch (e: Throwable) {
            return snapshotCache[view]
        }
        if (width <= 0 || height <= 0) {
            return snapshotCache[view]
        }

        // screenRect is in screen pixels and windowRect is relative to the view's window; both
        // have the view's size. For example, a 200x50 view at window position (40,300) in a window
        // offset by (0,63) gives window rect (40,300,240,350) and screen rect (40,363,240,413).
        val screenRect = RectF(
            location[0].toFloat(),
            location[1].toFloat(),
            (location[0] + width).toFloat(),
            (location[1] + height).toFloat()
        )

        val windowRect = RectF(
            windowLocation[0].toFloat(),
            windowLocation[1].toFloat(),
            (windowLocation[0] + width).toFloat(),
            (windowLocation[1] + height).toFloat()
        )

        val className = try {
            view.javaClass.name
        } catch (e: Throwable) {
            "unknown"
        }
        // The identity hash lets validateOcclusionSnapshot find the view again by walking the live
        // hierarchy.
        val snapshot = OcclusionRectSnapshot(
            viewHash = System.identityHashCode(view),
            windowRect = windowRect,
            screenRect = screenRect,
            source = entry.source,
            viewClassName = className
        )
        // Cached so that a later frame can reuse this rect if measuring the view fails.
        snapshotCache[view] = snapshot
        return snapshot
    }

    private fun findBestRecord(
        rectF: RectF,
        entries: List<GestureViewRecord>
    ): GestureViewRecord? {
        if (entries.isEmpty()) return null

        val centerX = rectF.centerX()
        val centerY = rectF.centerY()
        // The first choice is the first record whose bounds contain the rect's centre, truncated
        // to whole pixels.
        entries.firstOrNull { it.bounds.contains(centerX.toInt(), centerY.toInt()) }?.let { return it }

        var bestRecord: GestureViewRecord? = null
        var bestOverlap = -1f

        // Otherwise the record with the largest intersection area wins, and ties keep the earlier
        // record.
        entries.forEach { record ->
            val left = max(rectF.left, record.bounds.left.toFloat())
            val top = max(rectF.top, record.bounds.top.toFloat())
            val right = min(rectF.right, record.bounds.right.toFloat())
            val bottom = min(rectF.bottom, record.bounds.bottom.toFloat())
            val width = (right - left).coerceAtLeast(0f)
            val height = (bottom - top).coerceAtLeast(0f)
            val overlap = width * height

            if (overlap > bestOverlap) {
                bestOverlap = overlap
                bestRecord = record
            }
        }

        // With no overlap at all, the first record is returned, so the result is null only for an
        // empty list. For example, rect (0,0,100,100) against bounds (50,50,200,200) overlaps by
        // 50x50 = 2500.
        return if (bestOverlap > 0f) bestRecord else entries.firstOrNull()
    }

    private fun findViewInRoots(hash: Int, roots: List<GestureViewRecord>): View? {
        for (root in roots) {
            findViewByHash(hash, root.view)?.let { return it }
        }
        return null
    }

    /**
     * Depth-first search by identity hash, returning the first match in child order. An exception
     * while reading a child skips only that child.
     */
    private fun findViewByHash(hash: Int, view: View): View? {
        if (System.identityHashCode(view) == hash) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                try {
                    val child = view.getChildAt(i)
                    findViewByHash(hash, child)?.let { return it }
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    private fun isRectCoveredByWindows(
        rectF: RectF,
        rootData: GestureViewRecord,
        windows: List<GestureViewRecord>,
        keyboardRects: List<RectF>,
        rectSnapshot: OcclusionRectSnapshot,
        activityName: String,
        method: String
    ): Boolean {
        // An empty rect counts as covered, so it is dropped without being painted.
        if (rectF.isEmpty) return true
        val rootIndex = windows.indexOfFirst { it.view.rootView === rootData.view.rootView }
        // A root that is missing from viewRoots is never treated as covered.
        if (rootIndex == -1) return false

        val rootToken = runCatching { rootData.params.token }.getOrNull()

        val totalArea = rectF.width() * rectF.height()
        if (totalArea <= 0f) return false

        // Only windows after the root's index in viewRoots are checked as possible covers.
        for (i in (rootIndex + 1) until windows.size) {
            val candidate = windows[i]
            // Only a window whose background is a fully opaque ColorDrawable can hide a rect.
            if (!hasOpaqueBackground(candidate)) continue

            val candidateType = runCatching { candidate.params.type }.getOrDefault(0)
            // A type of 0 is skipped, and that includes the case where reading the params failed.
            if (candidateType == 0) continue
            // An application window that shares the root's own view tree is not counted as
            // covering it.
            if (candidateType == WindowManager.LayoutParams.TYPE_APPLICATION &&
                candidate.view.rootView === rootData.view.rootView
            ) {
                continue
            }

            val candidateToken = runCatching { candidate.params.token }.getOrNull()
            // A missing token on either side counts as a match.
            val sameToken = rootToken == null || candidateToken == null || rootToken === candidateToken

            // With PixelCopy, only windows sharing the root's token can cover the rect.
            if (method == "PixelCopy" && !sameToken) {
                continue
            }

            // A keyboard window covers a rect only if a single keyboard rect overlaps at least 98%
            // of the rect's area, e.g. 9,800 of a 100x100 rect. The keyboard window's own bounds
            // are not used.
            if (isInputMethodWindow(candidate)) {
                if (keyboardRects.isEmpty()) continue
                val rectArea = rectF.width() * rectF.height()
                if (rectArea <= 0f) continue

                keyboardRects.forEach { keyboardRect ->
                    val intersection = RectF()
                    if (intersection.setIntersect(rectF, keyboardRect)) {
                        val overlapArea = intersection.width() * intersection.height()
                        if (overlapArea / rectArea >= 0.98f) {
                            return true
                        }
                    }
                }
                continue
            }

            val bounds = candidate.bounds
            val candidateRect = RectF(bounds)
            val intersection = RectF()
            if (!intersection.setIntersect(rectF, candidateRect)) continue

            val coveredArea = intersection.width() * intersection.height()
            if (coveredArea <= 0f) continue

            // Any other window covers the rect once its bounds overlap at least 98% of the rect's
            // area. Overlaps from several windows are not added together.
            if (coveredArea / totalArea >= 0.98f) {
                return true
            }
        }

        return false
    }

    private fun hasOpaqueBackground(entry: GestureViewRecord): Boolean {
        // A background that is missing or is not a ColorDrawable counts as not opaque.
        val background = entry.view.background ?: return false
        val drawable = background as? ColorDrawable ?: return false
        return drawable.alpha == 255
    }

    private fun isInputMethodWindow(entry: GestureViewRecord): Boolean {
        // Both the input method type and its dialog type count. Unreadable params give 0, which
        // matches neither.
        val type = runCatching { entry.params.type }.getOrDefault(0)
        return type == WindowManager.LayoutParams.TYPE_INPUT_METHOD ||
                type == WindowManager.LayoutParams.TYPE_INPUT_METHOD_DIALOG
    }

    private fun mapRectToScreen(rect: RectF, canvas: Canvas, request: FrameCaptureRequest): RectF {
        val captureWidth = canvas.width.toFloat()
        val captureHeight = canvas.height.toFloat()
        // peekDecorView does not create a decor view; the decorView getter is the fallback. If no
        // record matches the decor window, the rect is returned unscaled.
        val anchorView = request.activity.window.peekDecorView() ?: request.activity.window.decorView
        val record = request.viewRoots.firstOrNull { it.view.rootView === anchorView.rootView } ?: return rect

        val anchorLeft = record.bounds.left.toFloat()
        val anchorTop = record.bounds.top.toFloat()
        val anchorWidth = (record.bounds.right - record.bounds.left).toFloat()
        val anchorHeight = (record.bounds.bottom - record.bounds.top).toFloat()
        // The scale maps decor-window pixels to capture pixels. For example, bounds
        // (0,0,1080,2400) on a 540x1200 canvas give 0.5, so rect (100,200,300,400) becomes
        // (50,100,150,200). A zero-sized window keeps a scale of 1.
        val scaleX = if (anchorWidth > 0f) captureWidth / anchorWidth else 1f
        val scaleY = if (anchorHeight > 0f) captureHeight / anchorHeight else 1f

        val mapped = RectF(
            (rect.left - anchorLeft) * scaleX,
            (rect.top - anchorTop) * scaleY,
            (rect.right - anchorLeft) * scaleX,
            (rect.bottom - anchorTop) * scaleY
        )

        // Edges are clamped to the canvas, and right and bottom are raised to at least left and
        // top, so a rect off the canvas collapses to zero size instead of turning inside out.
        val left = mapped.left.coerceIn(0f, captureWidth)
        val top = mapped.top.coerceIn(0f, captureHeight)
        val right = mapped.right.coerceIn(0f, captureWidth).let { if (it < left) left else it }
        val bottom = mapped.bottom.coerceIn(0f, captureHeight).let { if (it < top) top else it }
        return RectF(left, top, right, bottom)
    }

    private fun toLegacyRect(
        source: RectF,
        canvas: Canvas,
        record: GestureViewRecord?,
        request: FrameCaptureRequest,
        method: String
    ): RectF = source

    private suspend fun getAllaRexRectsInScreen(request: FrameCaptureRequest): List<RectF> {
        val overlayRects = try {
            val insets = ScreenshotManager.getInstance().allaRexManager
            withContext(Dispatchers.Main.immediate) {
                AllaRexRectsInScreenTask(insets, request)()
            }
        } catch (e: Throwable) {
            return emptyList()
        }
        // Rects from the task are shifted by the decor window's origin to match the registry
        // screen rects. With no decor record, the offset is 0.
        if (overlayRects.isEmpty()) return emptyList()

        return try {
            val decorView = request.activity.window.decorView
            val record = request.viewRoots.firstOrNull { it.view.rootView === decorView.rootView }
            val offsetX = record?.bounds?.left?.toFloat() ?: 0f
            val offsetY = record?.bounds?.top?.toFloat() ?: 0f
            overlayRects.mapTo(mutableListOf()) { rect ->
                RectF(
                    rect.left + offsetX,
                    rect.top + offsetY,
                    rect.right + offsetX,
                    rect.bottom + offsetY
                )
            }
        } catch (e: Throwable) {
            emptyList()
        }
    }

    private fun dpToPx(dp: Float, context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        // The density scale is densityDpi over 160. For example, 480 dpi gives 3, so 10 dp is 30
        // px.
        return dp * (displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())
    }

    internal fun parseOcclusion(key: String): UXCamOcclusion? {
        return try {
            // Any exception from the rules repository gives null, the same result as having no
            // rule for the key.
            occlusionRulesRepository.getOcclusion(key)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the first argument that is non-null and not blank, trimmed. For example, (null, "
     * ", " a ") gives "a".
     */
    internal fun firstNonBlank(vararg values: String?): String? {
        values.forEach { candidate ->
            if (!candidate.isNullOrBlank()) return candidate.trim()
        }
        return null
    }

    /**
     * Builds a new frame that shares the same bitmap, rect list and snapshot. Only the metadata
     * changes: captureTimeMs is shifted by offsetMs and the occlusion flag is set.
     */
    internal fun withTimeOffset(
        frame: CapturedFrame,
        offsetMs: Long,
        occlusionApplied: Boolean
    ): CapturedFrame = CapturedFrame(
        bitmap = frame.bitmap,
        timestamp = frame.timestamp,
        metadata = frame.metadata.copy(
            captureTimeMs = frame.metadata.captureTimeMs + offsetMs,
            occlusionApplied = occlusionApplied
        ),
        crossPlatformOcclusionRects = frame.crossPlatformOcclusionRects,
        occlusionSnapshot = frame.occlusionSnapshot
    )

    private fun drawKeyboardLabel(canvas: Canvas, rect: RectF) {
        // The x offset centres the text horizontally. ascent is negative, so subtracting half of
        // descent plus ascent moves the baseline down and centres the text vertically.
        canvas.drawText(
            "Keyboard",
            rect.centerX() - labelPaint.measureText("Keyboard") / 2,
            rect.centerY() - (labelPaint.descent() + labelPaint.ascent()) / 2,
            labelPaint
        )
    }

    internal suspend fun validateOcclusionSnapshot(
        snapshot: OcclusionSnapshot,
        request: FrameCaptureRequest
    ) {
        // Counts snapshot views that can no longer be found in the live view trees and those that
        // are still shown, searching on the main thread.
        var missing = 0
        var visible = 0
        var totalViews = 0

        withContext(Dispatchers.Main.immediate) {
            snapshot.roots.forEach { root ->
                root.rects.forEach { rect ->
                    totalViews++
                    val view = findViewInRoots(rect.viewHash, request.viewRoots)
                    when {
                        view == null -> missing++
                        view.isShown -> visible++
                    }
                }
            }
        }
    }

    internal fun loadSnapshot(): TransitionOcclusionSnapshot? {
        return try {
            // Any exception from the manager or the tracker gives null, which skips the transition
            // pass.
            ScreenshotManager.getInstance().screenTransitionTracker.getSnapshot().transitionOcclusionSnapshot
        } catch (e: Exception) {
            null
        }
    }
    //endregion
}
