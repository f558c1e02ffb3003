package app.session

import android.os.SystemClock
import app.util.AppContext
import com.uxcam.datamodel.SdkSettings
import com.uxcam.internals.CaptureState
import com.uxcam.internals.PoolReturnPolicy
import com.uxcam.internals.TagMode
import java.io.Closeable

/**
 * Context for frame pipeline execution.
 */
data class PipelineContext(
  val screenContextProvider: ScreenBridge,
  val bitmapProducer: ScreenshotCapturer,
  val statsSource: BitmapLoader?,
  val config: FramePipelineConfig,
  val epoch: Long,
  val createdUptimeMillis: Long = SystemClock.uptimeMillis()
) : Closeable {

  /**
   * True when the pipeline is still usable.
   * Set to false on close().
   */
  @Volatile
  var ready: Boolean = false

  /**
   * ready starts false and must be set explicitly; once closed, this stays false whatever ready
   * holds.
   */
  val isReady: Boolean
    get() = !closed && ready

  /**
   * True when the pipeline has been closed/released.
   */
  @Volatile
  var closed: Boolean = false
    private set

  override fun close() {
    // The unsynchronized check is a fast path; the check under the lock ensures only one caller
    // runs the teardown.
    if (closed) return

    synchronized(this) {
      if (closed) return
      closed = true
      ready = false
    }

    // Each release is caught separately, so a failure to stop capture still closes the screen
    // provider.
    try {
      bitmapProducer.stopCapture()
    } catch (ex: Exception) {
      LogHelper.tag(LogTag.tagFor(this)).w("Error stopping ScreenshotCapturer: ${ex.message}")
    }

    try {
      screenContextProvider.close()
    } catch (ex: Exception) {
      LogHelper.tag(LogTag.tagFor(this)).w("Error closing ScreenActionModule: ${ex.message}")
    }
  }

  override fun toString(): String {
    // Prints the raw ready flag, not isReady.
    return "PipelineContext(epoch=$epoch, config=$config, isReady=$ready, closed=$closed)"
  }
}

/** The screen side of a pipeline: the screen tagger and session the frames are taken for. */
class ScreenBridge(
    val frameBuffer: FragmentScreenTracker2?,
    val sessionStore: SessionStore,
) : Closeable {
    override fun close() {}
}

/**
 * Takes one frame: the current activity's screenshot through the capturer, as a packet of the
 * current screen, scaled and turned by the frame transformer.
 */
class BitmapLoader(
    val capturer: ScreenshotCapturer,
    val transformer: FrameTransformer,
    val config: FramePipelineConfig,
    val telemetry: Telemetry,
) {
    suspend fun loadBitmap(): FramePacket? {
        val activity = AppContext.getCurrentActivity() ?: return null
        val screenName = SdkContainer.getInstance().getEventRecorder()?.currentScreenName ?: "unknown"
        val monotonicNs = SystemClock.elapsedRealtimeNanos()
        val wallClockMs = System.currentTimeMillis()
        val result = capturer.captureScreenshot(
            activity, screenName, SdkSettings.sessionId ?: "", null, monotonicNs, false
        ) ?: return null
        val screen = ScreenInfo(screenName, wallClockMs, false, false, false, false, TagMode.AUTO, wallClockMs, false)
        val packet = FramePacket(
            frameId = FramePacket.nextFrameId.getAndIncrement(),
            bitmap = result.bitmap,
            deviceOrientation = 0,
            monotonicCaptureNs = monotonicNs,
            wallClockMs = wallClockMs,
            captureTimeRelativeMs = SdkContainer.getInstance().getClockSource().getElapsedMillisAt(monotonicNs),
            screenContext = ScreenContext(0L, screen, emptyList(), monotonicNs, monotonicNs, null, 0L),
            state = CaptureState.READY_FOR_ENCODING,
            captureMethod = result.captureMethod,
            captureDurationMs = System.currentTimeMillis() - wallClockMs,
            isPooled = false,
            poolReturnPolicy = PoolReturnPolicy.NEVER,
        )
        return transformer.transformFrame(packet)
    }
}
