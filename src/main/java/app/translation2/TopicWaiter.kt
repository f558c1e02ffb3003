package app.translation2

internal class TopicWaiter(
    val topicId: String,
    val destinationPath: String,
    val resultHandler: JsonResultHandler
) {
    private val lock = Object()
    private var signaled = false

    suspend fun await(timeout: Long) {
        synchronized(lock) {
            // A signal before await makes it return at once.
            if (!signaled) {
                try {
                    lock.wait(timeout)
                    // Set after a wakeup or a timeout alike, so later waits return immediately.
                    signaled = true
                } catch (e: InterruptedException) {
                    // The flag is restored for the caller. Nothing is thrown, because the waiting
                    // coroutine in StompClient.subscribe has no handler and would crash the app.
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    fun signal() {
        synchronized(lock) {
            signaled = true
            lock.notifyAll()
        }
    }
}
