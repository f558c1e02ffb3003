/*
 * Counts active holders and refuses new ones once closed. It then waits until every holder has
 * released before running closeAction a single time.
 */
package filelock

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class CloseGate(private val closeAction: () -> Unit) {

    private val holds = AtomicInteger(0)
    private val closed = AtomicBoolean(false)

    private val isClosed get() = closed.get()

    @Synchronized
    fun acquire(): Boolean {
        if (isClosed) return false

        holds.incrementAndGet()

        return true
    }

    fun closeAndAwait() {
        // Only the first close proceeds, and sharing the monitor with acquire means no hold is
        // added after closed is set.
        synchronized(this@CloseGate) {
            if (!closed.compareAndSet(false, true)) return
        }

        while (holds.get() != 0) {
            // Spin
        }

        closeAction()
    }

    @Synchronized
    fun release() {
        val count = holds.decrementAndGet()

        if (count < 0) {
            throw IllegalStateException("Unbalanced call to unblock() detected.")
        }
    }
}
