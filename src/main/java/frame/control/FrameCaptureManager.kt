/*
 * Lazily builds and caches one shared set of frame-capture components behind a process-wide
 * singleton. Each getter returns its cached object or creates one, pulling its dependencies
 * through the other getters, so one call to getFrameCaptureAdapter builds the orchestrator, the
 * capability detector, the pipeline selector, the resource pool, the occlusion processor and the
 * WebView scanner. The getters share captureConfig, and each one copies and extends it, so the
 * order in which they first run decides which settings each component receives. The getters take
 * no lock. release() stops the live components and clears every cache except the recorder.
 */
package frame.control

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import app.screenshot.core.ScreenshotManager
import com.uxcam.screenshot.capture.BitmapFilter
import com.uxcam.screenshot.capture.CaptureCapabilityDetector
import com.uxcam.screenshot.capture.CaptureFlags
import com.uxcam.screenshot.capture.CapturePipelineSelector
import com.uxcam.screenshot.capture.CaptureRecorder
import com.uxcam.screenshot.capture.FrameCaptureAdapter
import com.uxcam.screenshot.capture.FrameCaptureOrchestrator
import com.uxcam.screenshot.capture.OcclusionConfig
import com.uxcam.screenshot.capture.OcclusionPreferencesResolver
import com.uxcam.screenshot.capture.OcclusionProcessor
import com.uxcam.screenshot.capture.OcclusionProcessorFactory
import com.uxcam.screenshot.capture.OrchestratorConfig
import com.uxcam.screenshot.capture.ResourcePoolManager
import com.uxcam.screenshot.capture.SnapshotProviderFactory
import com.uxcam.screenshot.capture.TrackedBitmapPool
import com.uxcam.screenshot.viewocclusion.SnapshotCache
import com.uxcam.screenshot.viewocclusion.WebViewOcclusionScanner

/**
 * The constructor is private, so the only instance comes from getInstance().
 */
class FrameCaptureManager private constructor() {

  companion object {
    @Volatile
    private var instance: FrameCaptureManager? = null

    fun getInstance(): FrameCaptureManager {
      // The first check reads the volatile field without locking. The second check inside the lock
      // stops two racing threads from each creating a manager.
      return instance ?: synchronized(this) {
        instance ?: FrameCaptureManager().also { instance = it }
      }
    }
  }

  private var captureEngine: CaptureCapabilityDetector? = null
  private var pipelineSelector: CapturePipelineSelector? = null
  private var resourcePool: ResourcePoolManager? = null
  private var orchestrator: FrameCaptureOrchestrator? = null
  private var listener: CaptureRecorder? = null
  private var frameCapture: FrameCaptureAdapter? = null
  private var occlusionProcessor: OcclusionProcessor? = null
  private var bitmapCapturer: TrackedBitmapPool? = null

  private var captureConfig: OrchestratorConfig? = null

  private var webViewScanner: WebViewOcclusionScanner? = null
  private var webViewScanState: SnapshotCache? = null

  /**
   * Built over the application context, so the cached detector does not hold on to whichever
   * Activity or Service context the caller passed in.
   */
  fun getCapturePipeline(context: Context): CaptureCapabilityDetector {
    return captureEngine ?: CaptureCapabilityDetector(
      context.applicationContext,
      getListener(),
    ).also { captureEngine = it }
  }

  fun getCapturePipelineSelector(context: Context): CapturePipelineSelector {
    return pipelineSelector ?: run {
      // Copies whatever config is already stored. When the orchestrator getter ran first, this
      // keeps its maxPoolSizeBytes and enableOcclusionProcessing and adds the scroll flag on top.
      // The result is written back, so later copies see it too.
      val config = (captureConfig ?: OrchestratorConfig()).copy(
        enableFallback = true,
        enableScrollDeltaCompensation = CaptureFlags.isFlagEnabled("scroll_delta_compensation")
      ).also {
        captureConfig = it
      }
      CapturePipelineSelector(getCapturePipeline(context), getListener(), config)
        .also { pipelineSelector = it }
    }
  }

  /**
   * Computes the maximum pool size based on the device's memory.
   * Uses the lower of:
   * - three full-screen 4-byte frames at the device's display resolution
   * - 5% of available RAM, capped at 100 MB
   */
  private fun computeMemoryBudget(context: Context): Long {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memInfo = ActivityManager.MemoryInfo()
    am.getMemoryInfo(memInfo)
    // Get device screen resolution for a frame size based on device display.
    val display = context.resources.displayMetrics
    // Example: a 1080x2400 display gives 1080*2400*4 = 10,368,000 bytes per frame, and 31,104,000
    // for three frames. The Int product is converted to Long only after the multiply.
    val frameBytes = (display.widthPixels * display.heightPixels * 4).toLong() * 3
    // Compute 5% of available memory in MB, capped at 100 MB
    val availableMemMb = memInfo.availMem / (1024 * 1024)
    // Integer division. With 3000 MB available, 3000/20 = 150, which is capped to 100, giving
    // 104,857,600 bytes, so the 31,104,000 frame figure wins. With less than 20 MB available the
    // budget becomes 0.
    val maxSizeMb = Math.min(100L, availableMemMb / 20)
    val maxPoolSize = maxSizeMb * 1024 * 1024
    // Return the lower of frameBytes and maxPoolSize
    return Math.min(frameBytes, maxPoolSize)
  }

  fun getResourcePool(context: Context): ResourcePoolManager {
    if (resourcePool == null) {
      resourcePool = ResourcePoolManager(
        computeMemoryBudget(context),
        getListener(),
        context
      )
    }
    // The field was just assigned above. The elvis is only there because a mutable property cannot
    // be smart-cast to non-null.
    return resourcePool ?: ResourcePoolManager(0L, getListener(), context)
  }

  fun getFrameCaptureOrchestrator(context: Context): FrameCaptureOrchestrator {
    return orchestrator ?: run {
      // The memory budget is measured at the moment the orchestrator is first built. The config is
      // stored before the selector getter runs below, so the selector copies these settings.
      val config = (captureConfig ?: OrchestratorConfig()).copy(
        enableFallback = true,
        maxPoolSizeBytes = computeMemoryBudget(context),
        enableOcclusionProcessing = true,
      ).also {
        captureConfig = it
      }
      // The occlusion finder, manager and repository come from the ScreenshotManager singleton.
      // The adapter's snapshot factory reuses the same ones.
      val ss = ScreenshotManager.getInstance()
      FrameCaptureOrchestrator(
        getCapturePipeline(context),
        getCapturePipelineSelector(context),
        getResourcePool(context),
        getListener(),
        config,
        occlusionProcessor = getOcclusionProcessor(),
        viewOcclusionDetector = ss.viewOcclusionFinder,
        viewOcclusionMap = ss.viewOcclusionManager,
        occlusionRegions = ss.occlusionRepository,
        webViewScanner = getWebViewOcclusionScanner()
      ).also { orchestrator = it }
    }
  }

  fun getFrameCaptureAdapter(context: Context): FrameCaptureAdapter {
    return frameCapture ?: run {
      val ss = ScreenshotManager.getInstance()
      val listener = OcclusionPreferencesResolver.create(ss.occlusionRepository, ss.itemState)
      val factory = SnapshotProviderFactory(getOcclusionProcessor(), ss.viewOcclusionFinder, ss.viewOcclusionManager, ss.occlusionRepository, getWebViewOcclusionScanner())
      val adapter = FrameCaptureAdapter(
        getFrameCaptureOrchestrator(context),
        listener,
        factory
      )
      // This return exits the function from inside run, after caching the adapter.
      return adapter.also { frameCapture = it }
    }
  }

  fun getListener(): CaptureRecorder {
    // The recorder is created once and is never cleared by release(), so every rebuilt component
    // shares it.
    return listener ?: NoOpFrameCaptureListener().also { listener = it }
  }

  /**
   * Returns the shared [WebViewOcclusionScanner] when the WebView occlusion pipeline is enabled.
   * Returns null when disabled.
   */
  fun getWebViewOcclusionScanner(): WebViewOcclusionScanner? {
    // The flag is checked on every call. While it is off, this returns null even if a scanner was
    // cached earlier, and the orchestrator and snapshot factory are built without one.
    if (!CaptureFlags.isFlagEnabled("webview_occlusion_new_pipeline_enabled")) return null
    return webViewScanner ?: run {
      // The cache is created only if absent, so it is reused whenever the scanner is rebuilt,
      // until release() clears both.
      if (webViewScanState == null) webViewScanState = SnapshotCache(1_000L, 5)
      WebViewOcclusionScanner(timeoutMillis = 400L, cache = webViewScanState!!).also {
        webViewScanner = it
      }
    }
  }

  fun getOcclusionProcessor(): OcclusionProcessor {
    return occlusionProcessor ?: run {
      val config = OcclusionConfig.createDefault()
      OcclusionProcessorFactory.createProcessor(
        getListener(),
        config
      ).also { occlusionProcessor = it }
    }
  }

  /**
   * Releases resources and resets singleton references.
   */
  fun release() {
    // The live objects are stopped before their references are dropped. Afterwards, the next
    // getter call builds fresh instances.
    captureEngine?.reset()
    pipelineSelector?.resetPixelCopy()
    frameCapture?.cancel()
    webViewScanState?.clear()

    captureEngine = null
    pipelineSelector = null
    resourcePool = null
    orchestrator = null
    frameCapture = null
    occlusionProcessor = null
    bitmapCapturer = null
    captureConfig = null
    webViewScanner = null
    webViewScanState = null
  }

  fun processBitmap(bitmap: Bitmap) {
    // Does nothing until getCaptureHandler() has created the pool. Bitmaps passed in before then,
    // or after release(), are not tracked.
    bitmapCapturer?.track(bitmap)
  }

  /**
   * Hands out the TrackedBitmapPool typed as a BitmapFilter. It draws on the same resource pool as
   * the orchestrator.
   */
  fun getCaptureHandler(context: Context): BitmapFilter {
    return bitmapCapturer ?: TrackedBitmapPool(
      getResourcePool(context),
      getListener()
    ).also { bitmapCapturer = it }
  }
}
