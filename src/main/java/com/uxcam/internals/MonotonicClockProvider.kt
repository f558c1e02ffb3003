package com.uxcam.internals

/**
 * Monotonic nanoseconds, the time base of frame timestamps.
 */
object MonotonicClockProvider : () -> Long {
    override fun invoke(): Long = System.nanoTime()
}
