package com.uxcam.internals

import android.os.SystemClock

/**
 * Milliseconds since boot, including deep sleep.
 */
object RealtimeClockProvider : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
