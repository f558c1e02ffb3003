package app.session

import android.os.SystemClock
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds a [PipelineContext] with thread-safe replacement mechanics.
 *
 * When a new context replaces the current one, the swap happens on the
 * calling thread but the old context is closed asynchronously on a
 * dedicated teardown executor, so the potentially blocking close
 * operation stays off the caller's thread.
 *
 * Args:
 *   state: Atomic reference for thread-safe context replacement.
 *   teardownExecutor: Single dedicated thread for teardown.
 */
class PipelineHolder {
    /** Holds the current context. Atomic for lock-free swaps. */
    val state = AtomicReference<PipelineContext?>(null)

    /** Single-thread executor to absorb teardown latency off critical path. */
    private val teardownExecutor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "uxcam-pipeline-teardown").apply {
            // A daemon thread never keeps the process alive, so a close still queued when the
            // process exits may never run.
            isDaemon = true
            // Slightly below normal priority.
            priority = Thread.NORM_PRIORITY - 1
        }
    }

    private val scope = CodecContextHolder(this)

    /**
     * Swaps a freshly created context in, then closes whatever was there
     * before on the dedicated teardown thread. The swap itself is O(1).
     * Close failures are logged — never rethrown.
     */
    fun replaceContext(newContext: PipelineContext) {
        val swapStart = SystemClock.uptimeMillis()

        // Atomically publish the new context.
        val old = state.getAndSet(newContext)

        // Null on the first call, when there is nothing to tear down yet.
        if (old != null) {
            // Close old context on teardown thread — completely off main path.
            teardownExecutor.submit {
                val closeStart = SystemClock.uptimeMillis()
                // Failures are caught inside the task because submit() would otherwise keep the
                // exception in a Future that nothing reads.
                try {
                    old.close()
                    val closeMs = SystemClock.uptimeMillis() - closeStart
                } catch (e: Exception) {
                    LogHelper.tag(LogTag.tagFor(this)).e(e, "Error closing old pipeline context")
                }
            }
        }
    }
}
