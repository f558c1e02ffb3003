package app.session

import org.json.JSONArray
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.math.max

/**
 * Aligns timeline event timestamps with video frame timestamps.
 *
 * Tracks the mapping between elapsed session time and expected frame timestamps,
 * then shifts event timestamps by the offset in effect at that time.
 */
class TimestampAligner(
    private val sessionClock: SessionClock,
) {
    /**
     * Sample point mapping frame timestamp to real elapsed time
     *
     * @property realTimeMs Real elapsed time when this sample was taken (ms)
     * @property frameTimeMs Expected video frame timestamp at this point (ms)
     * @property offsetMs Difference between timestamps (frameTime - realTime)
     */
    private data class SampleTiming(
        val realTimeMs: Long,
        val frameTimeMs: Long,
        val offsetMs: Long,
    )

    // Timing samples for alignment (thread-safe list)
    private val samples = CopyOnWriteArrayList<SampleTiming>()

    // Sample counter to calculate expected frame timestamps
    private val sampleCounter = AtomicLong(0)

    // Estimated frame interval
    @Volatile
    var frameIntervalMs = 33L // ~30 FPS default

    /**
     * Record a sample timing for a video frame
     *
     * @param bufferPresentationTimeUs Frame timestamp passed to SessionClock.getElapsedMillisAt
     */
    fun recordSample(bufferPresentationTimeUs: Long) {
        // No samples are taken while the clock is stopped.
        if (!sessionClock.running) return

        val currentRealTimeMs = sessionClock.getElapsedMillisAt(bufferPresentationTimeUs)

        // Calculate expected frame timestamp based on sample count and interval (zero-based)
        val sampleIndex = sampleCounter.getAndIncrement()
        // Expected frame time assumes a steady rate: sample 30 at 33 ms is 990 ms. If real elapsed
        // time is 1000 ms, offset is -10.
        val zeroBasedFrameTimeMs = sampleIndex * frameIntervalMs

        // Calculate offset between frame time and real time
        val offset = zeroBasedFrameTimeMs - currentRealTimeMs

        val lastSample = samples.lastOrNull()
        if (lastSample == null) {
            // Always record the first sample
            samples.add(
                SampleTiming(
                    realTimeMs = currentRealTimeMs,
                    frameTimeMs = zeroBasedFrameTimeMs,
                    offsetMs = offset,
                ),
            )
        } else {
            // Both deltas compare against the last list entry. Close frames overwrite that entry,
            // so realTimeDelta is usually the gap since the previous frame.
            val offsetDelta = abs(offset - lastSample.offsetMs)
            val realTimeDelta = currentRealTimeMs - lastSample.realTimeMs
            // Keep a new sample only if drift is meaningful or enough time has passed.
            if (offsetDelta >= 8 || realTimeDelta >= 500) {
                samples.add(
                    SampleTiming(
                        realTimeMs = currentRealTimeMs,
                        frameTimeMs = zeroBasedFrameTimeMs,
                        offsetMs = offset,
                    ),
                )
            } else {
                // Overwrite the last sample to avoid memory bloat while keeping latest timing.
                samples[samples.size - 1] =
                    SampleTiming(
                        realTimeMs = currentRealTimeMs,
                        frameTimeMs = zeroBasedFrameTimeMs,
                        offsetMs = offset,
                    )
            }
        }
    }

    /**
     * Align event timestamps with video frames so the timeline matches playback.
     *
     * @param events List of timeline events to align
     */
    fun alignTimes(events: JSONArray) {
        // Without samples, events are left untouched, not even rounded.
        if (samples.isEmpty() || events.length() == 0) return

        val eventCount = events.length()

        for (index in 0 until eventCount) {
            // Non-object entries and entries without a numeric "time" are skipped unchanged.
            val event = events.optJSONObject(index) ?: continue
            val seconds = event.optDouble("time", Double.NaN)
            if (seconds.isNaN()) {
                continue
            }
            val eventSeconds = seconds.toFloat()

            // Skip alignment when the timestamp is already before recording starts.
            if (samples.isEmpty() || eventSeconds <= 0) {
                val roundedSeconds = String.format(Locale.ENGLISH, "%.3f", max(eventSeconds, 0.0f))
                event.put("time", roundedSeconds.toDouble())
                continue
            }

            val realTimeMs = (eventSeconds * 1000).toLong()
            // Copies the samples once per event, so a concurrent recordSample cannot change the
            // list mid-scan.
            val sampleList = samples.toTypedArray()
            var relevantOffset = 0L

            // Find the most recent sample at or before the event time.
            // Samples can be empty in edge cases; iterate only if we have data.
            if (sampleList.isNotEmpty()) {
                // Events before the first sample use the first sample's offset. The scan stops at
                // the first later sample, so it relies on samples being ordered by realTimeMs.
                relevantOffset = sampleList.first().offsetMs
                for (sample in sampleList) {
                    if (sample.realTimeMs <= realTimeMs) {
                        relevantOffset = sample.offsetMs
                    } else {
                        break
                    }
                }
            }

            // Event at 2.5 s with offset -10 gives 2490 ms, written as 2.49. Negative results are
            // clamped to 0.
            val alignedTimeMs = realTimeMs + relevantOffset
            val alignedSeconds = (max(alignedTimeMs, 0L) / 1000f)

            val roundedSeconds = String.format(Locale.ENGLISH, "%.3f", max(alignedSeconds, 0.0f))
            event.put("time", roundedSeconds.toDouble())
        }
    }
}
