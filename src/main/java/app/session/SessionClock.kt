package app.session

import com.uxcam.internals.MonotonicClockProvider
import com.uxcam.internals.RealtimeClockProvider

@Suppress("MemberVisibilityCanBePrivate")
/**
 * Clock module that calculates elapsed session time.
 *
 * Features:
 * - getElapsedMillis(): Calculate elapsed time with pause subtraction
 * - getElapsedMillisAt(): Calculate elapsed time at specific timestamp (for frame timing)
 * - running: Boolean flag to check if clock is active
 *
 * Pause Handling:
 * - Subtracts pausedTotal (sum of all paused durations) from elapsed time
 * - Adds current in-progress pause duration if currently paused
 */
class SessionClock(
    val realtimeProvider: () -> Long = RealtimeClockProvider,
    val monotonicProvider: () -> Long = MonotonicClockProvider,
) {
    // =========================================================================
    // STATE VARIABLES
    // =========================================================================

    /** Whether the clock is currently running */
    @Volatile
    var running: Boolean = false

    /** Session start time on the realtime clock */
    @Volatile
    var startMonotonic: Long = 0L

    /** Session start time on the same monotonic clock used by frame timestamps */
    @Volatile
    var anchorMonotonic: Long = 0L

    /** Pause start timestamp (0 if not paused) */
    @Volatile
    var pauseStartNs: Long = 0L

    /** Total accumulated pause duration */
    @Volatile
    var pausedTotal: Long = 0L

    // =========================================================================
    // ELAPSED TIME CALCULATION
    // =========================================================================

    /**
     * Returns elapsed milliseconds from session start, subtracting paused time.
     *
     * Pause Subtraction Logic:
     * - pausedTotal: Sum of all completed pause durations
     * - If currently paused: Add current pause duration (currentTime - pauseStartNs)
     *
     * @return Elapsed time in milliseconds (0 if not running)
     */
    fun getElapsedMillis(): Long {
        // start is read before the running check, and the running check comes before any provider
        // call.
        val start = startMonotonic
        if (!running) return 0L

        var currentPausedDuration = 0L

        // Nothing is converted here, so startMonotonic, pauseStartNs and pausedTotal must share
        // realtimeProvider's unit for the result to be milliseconds.
        val currentTimeNs = realtimeProvider()
        val totalElapsedSinceStartNs = currentTimeNs - start

        // Calculate current in-progress pause if currently paused
        if (pauseStartNs > 0) {
            // A pause start ahead of the current reading counts as zero, not negative.
            currentPausedDuration = maxOf(currentTimeNs - pauseStartNs, 0)
        }

        // Subtract all pauses (paused total + current pause if active)
        val diff = pausedTotal + currentPausedDuration
        val adjustedElapsedSinceStartNs = totalElapsedSinceStartNs - diff

        // Start 1000, now 6000, pausedTotal 1500, paused since 5500: 5000 - 2000 = 3000. Results
        // below zero become 0.
        return maxOf(adjustedElapsedSinceStartNs, 0)
    }

    /**
     * Calculate elapsed time at a specific timestamp (for frame timing)
     *
     * Subtracts the total paused time and any pause still in progress.
     *
     * @param timestampNs Frame timestamp in monotonic nanoseconds
     * @return Elapsed time at that timestamp in milliseconds (0 if not running)
     */
    fun getElapsedMillisAt(timestampNs: Long): Long {
        // With no anchor, timestampNs is ignored and the current elapsed time is returned instead.
        val start = anchorMonotonic
        if (!running || start == 0L) {
            return getElapsedMillis() // Fallback to current calculation
        }

        // Nanoseconds to milliseconds: 2_500_000_000 ns after the anchor is 2500 ms.
        val elapsedMilliSeconds = (timestampNs - start) / 1_000_000

        var currentPausedDuration = 0L

        // The open pause is measured to timestampNs, mapped onto the realtime clock. pausedTotal and
        // the pause length are subtracted from milliseconds without conversion.
        val currentTimeNs = startMonotonic + elapsedMilliSeconds
        // Subtract the pause in progress, measured up to the frame time
        if (pauseStartNs > 0) {
            currentPausedDuration = maxOf(currentTimeNs - pauseStartNs, 0)
        }

        val diff = pausedTotal + currentPausedDuration
        val elapsedMilliSecondsWithPause = elapsedMilliSeconds - diff

        return maxOf(elapsedMilliSecondsWithPause, 0)
    }
}
