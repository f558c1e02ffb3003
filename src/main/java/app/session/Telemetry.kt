package app.session

import com.uxcam.internals.EncoderBackend
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Statistics of one encoding session: the backend, when it started, failures and fallbacks.
 */
class Telemetry {
    var backend: EncoderBackend? = null
    var fallbackBackend: EncoderBackend? = null
    var startedAtMs = 0L
    var finishedAtMs = 0L
    var succeeded = false
    var bytesWritten = 0L
    val failureCount = AtomicInteger()
    val fallbackCount = AtomicInteger()

    fun finish(success: Boolean, bytes: Long) {
        finishedAtMs = System.currentTimeMillis()
        succeeded = success
        bytesWritten = bytes
    }

    // Frames the recorder encoded and the time it spent on them.
    @JvmField val encodedFrames = AtomicInteger()
    @JvmField val encodeTimeMs = AtomicLong()
}
