/*
 * Implements CaptureRecorder by discarding every call, which gives the capture components a
 * default recorder that collects nothing. The one method with behaviour is startTimer, which
 * returns a wall-clock stopwatch so callers can still measure durations.
 */
package frame.control

import com.uxcam.screenshot.capture.CaptureCapabilityProfile
import com.uxcam.screenshot.capture.CaptureMethod
import com.uxcam.screenshot.capture.CaptureRecorder
import com.uxcam.screenshot.capture.FrameMetadata
import com.uxcam.screenshot.capture.Stopwatch

internal class NoOpFrameCaptureListener : CaptureRecorder {

  private val tag = "FrameCapture"

  override fun recordCaptureResult(method: CaptureMethod, metadata: FrameMetadata) {
  }

  override fun recordTiming(durationMs: Long, method: CaptureMethod) {
  }

  override fun recordMethodSwitch(fromMethod: CaptureMethod, toMethod: CaptureMethod, reason: String) {
  }

  override fun recordCaptureFailure(method: CaptureMethod, error: Throwable, recoverable: Boolean) {
  }

  override fun recordCounter(reason: String, count: Int) {
  }

  override fun recordLatency(count: Int, latencyMs: Long) {
  }

  override fun recordStatus(code: Int, source: String) {
  }

  override fun recordNamedValue(type: String, details: String) {
  }

  override fun recordProfile(profile: CaptureCapabilityProfile) {
  }

  override fun recordLabel(pipelineName: String) {
  }

  override fun recordPair(selectedPipeline: String, reason: String) {
  }

  override fun recordCount(reason: String, count: Int) {
  }

  override fun finish() {
  }

  override fun recordDuration(startTime: Long, endTime: Long) {
  }

  override fun recordBytes(count: Int, bytes: Long) {
  }

  override fun recordMetric(reason: String, value: Float) {
  }

  override fun recordMessage(reason: String) {
  }

  override fun recordCode(code: Int) {
  }


  override fun recordSize(width: Int, height: Int) {
  }


  override fun recordPixelCopyResult(result: Int, status: Int) {
  }

  override fun recordTriple(first: Int, second: Int, third: Int) {
  }


  override fun reset() {
  }

  override fun recordVector(x: Float, y: Float, z: Float) {
  }

  /**
   * Returns a new stopwatch on each call, so several timings can run at once.
   */
  override fun startTimer(): Stopwatch {
    return StopWatch()
  }

  class StopWatch : Stopwatch {
    /**
     * The start time is taken at construction. stop() does not reset it, so repeated calls each
     * return the time elapsed since creation. Because it reads the wall clock, a system clock
     * change skews the result.
     */
    private val startTime = System.currentTimeMillis()
    override fun stop(): Long {
      return System.currentTimeMillis() - startTime
    }
  }
}
