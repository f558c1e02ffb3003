package app.session

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * A pending alignment of a [FramePump]: the frame slots to skip, the back-dated clock start,
 * the pump's frame counter, and where emitted frames are reported and timestamped.
 */
class FrameAlignment(
    val framesToSkip: AtomicInteger,
    val startNanos: AtomicLong,
    val frameCounter: AtomicInteger,
    val sampleRecorder: FramePipeline?,
    val timeConverter: TimeConverter?
)
