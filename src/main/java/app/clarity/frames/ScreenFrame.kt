/*
 * Passes the timestamp to the f_2 base and exposes screen metadata through EventSource.
 */
package app.clarity.frames

import com.microsoft.clarity.models.observers.f_2
import com.microsoft.clarity.models.observers.h_2

class ScreenFrame(
  timestamp: Long, override val screenMetadata: h_2,
) : f_2(timestamp), EventSource
