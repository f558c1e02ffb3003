/*
 * Keeps an atomic video-usage count that callers can read or reset to zero, logging each reset.
 */
package video

import androidx.camera.core.Logger
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

class VideoUsageControl(
  private val executor: Executor
) {
  private val videoUsage = AtomicInteger(0)

  fun getVideoUsage(): Int {
    return videoUsage.get()
  }

  fun reset() {
    videoUsage.set(0)
    Logger.d("VideoUsageControl", "resetDirectly: mVideoUsage reset!")
  }
}
