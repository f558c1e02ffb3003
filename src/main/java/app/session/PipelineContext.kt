package app.session

import android.os.SystemClock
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
