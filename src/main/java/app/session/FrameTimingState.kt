/*
 * Holds atomic frame-countdown and next-timestamp counters, a fixed nanosecond interval, and an
 * optional pipeline and writer.
 */
package app.session

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class FrameTimingState(
    val framesRemaining: AtomicInteger,
    val nextTimestampNs: AtomicLong,
    val frameIntervalNs: Long,
    val pipeline: FramePipeline?,
    val frameWriter: TimeConverter?
)
