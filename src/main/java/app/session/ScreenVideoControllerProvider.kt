/*
 * Creates one ScreenVideoController lazily on a background thread and hands it to callers through
 * callbacks. whenReady queues callbacks and starts a creation only when none is running.
 * initialize builds the controller outside the lock, then publishes it and runs the queued
 * callbacks under the lock. reset tears down the current controller and clears all state, and a
 * creation that finishes after a reset releases its result instead of publishing it.
 */
package app.session

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class ScreenVideoControllerProvider(
    private val controllerFactory: () -> ScreenVideoController = ::ScreenVideoController
) {
    /**
     * A single daemon thread, so creations run one at a time and the thread does not keep the JVM
     * alive.
     */
    private val executorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "ScreenVideoController-Init").apply { isDaemon = true }
    }

    val controller = AtomicReference<ScreenVideoController?>(null)
    private val initializing = AtomicBoolean(false)
    val isReady = AtomicBoolean(false)
    private val pendingCallbacks = mutableListOf<(ScreenVideoController?) -> Unit>()
    private val lock = Any()

    /**
     * Failures to stop or release are swallowed so that the state below is always cleared.
     */
    fun reset() = synchronized(lock) {
        controller.getAndSet(null)?.let {
            try {
                it.stopEncoding()
            } catch (_: Exception) {
            }
            try {
                it.release()
            } catch (_: Exception) {
            }
        }
        isReady.set(false)
        initializing.set(false)
        pendingCallbacks.clear()
        InstanceHolder.instance = null
    }

    fun whenReady(callback: (ScreenVideoController?) -> Unit) {
        synchronized(lock) {
            // Once ready, the callback runs right away on the calling thread; after a failed
            // creation, the value it gets is null.
            if (isReady.get()) {
                callback(controller.get())
                return
            }
            pendingCallbacks.add(callback)
            // Only the caller that flips initializing from false to true submits the work; other
            // callers just wait in the queue.
            if (!initializing.compareAndSet(false, true)) return
        }
        executorService.submit { initialize() }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ScreenVideoControllerProvider? = null

        @JvmStatic
        fun getInstance(): ScreenVideoControllerProvider = InstanceProvider2().getInstance()
    }

    private fun initialize() {
        try {
            val created = controllerFactory()

            synchronized(lock) {
                // A reset during creation leaves this controller unused, so it is released here.
                if (!initializing.get()) {
                    try {
                        created.release()
                    } catch (_: Exception) {
                    }
                    return
                }
                controller.set(created)
                isReady.set(true)
                // Callbacks run while the lock is held, so each one sees the controller already
                // set, and an exception in one callback does not stop the rest.
                pendingCallbacks.forEach {
                    try {
                        it(created)
                    } catch (e: Exception) {
                        reportError("Error in initialization callback", e);
                    }
                }
                pendingCallbacks.clear()
            }
        } catch (e: Exception) {
            reportError("Failed to initialize ScreenVideoController", e)
            // Marking ready with a null controller makes later whenReady calls get null at once
            // until reset.
            isReady.set(true)

            synchronized(lock) {
                pendingCallbacks.forEach {
                    try {
                        it(null)
                    } catch (e: Exception) {
                        reportError("Error in failure callback", e);
                    }
                }
                pendingCallbacks.clear()
            }
        } finally {
            initializing.set(false)
        }
    }

    fun reportError(msg: String, e: Exception): Unit {
        // The event name becomes "[ Exception ]"; the message and the exception text are joined to
        // form the reason.
        val event = "[ #event# ]".replace("#event#", "Exception")
        val properties = HashMap<String, String>()
        properties.put("site_of_error", "ScreenVideoControllerProvider")
        properties.put("reason", msg + ": " + e.message)
        EventTracker.logEvent(event, properties)
    }

}
