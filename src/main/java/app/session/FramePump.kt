package app.session

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Pulls one frame from the source every frame interval and hands it to the recorder, for a
 * constant frame rate.
 */
class FramePump(
    private val source: FrameSource,
    private val recorder: Recorder,
    val frameRate: Int
) {
    val frameIntervalMs: Long = 1000L / frameRate.coerceAtLeast(1)
    val started = AtomicBoolean(false)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var job: Job? = null
    val frameCounter = AtomicInteger(0)
    val pendingAlignment = AtomicReference<FrameAlignment?>(null)
    private var alignment: FrameAlignment? = null

    suspend fun runLoop() {
        while (currentCoroutineContext().isActive) {
            val begin = SystemClock.elapsedRealtime()
            pendingAlignment.getAndSet(null)?.let {
                it.frameCounter.addAndGet(it.framesToSkip.get())
                alignment = it
            }
            val packet = source.awaitSnapshot()
            if (packet != null) {
                frameCounter.incrementAndGet()
                recorder.setCallback(aligned(packet))
            }
            delay((frameIntervalMs - (SystemClock.elapsedRealtime() - begin)).coerceAtLeast(0L))
        }
    }

    /** With an alignment, a frame is reported to its sample recorder and timed from its clock. */
    private fun aligned(packet: FramePacket): FramePacket {
        val a = alignment ?: return packet
        a.sampleRecorder?.onFrame(packet.monotonicCaptureNs)
        val relativeMs = a.timeConverter?.convert(packet.monotonicCaptureNs)
            ?: ((SystemClock.elapsedRealtimeNanos() - a.startNanos.get()) / 1_000_000L)
        return packet.copy(captureTimeRelativeMs = relativeMs)
    }

    fun stop() {
        job?.cancel()
        job = null
        started.set(false)
    }
}
