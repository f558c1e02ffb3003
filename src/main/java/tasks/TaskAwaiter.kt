package tasks

import cancellation.CancellationCallback
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Extension functions for Task to provide coroutine support.
 */

abstract class TaskAwaiter {
    companion object {

        /**
         * Awaits for completion of the task without blocking a thread.
         *
         * This suspending function is cancellable.
         * If the [Job] of the current coroutine is cancelled or completed while this suspending function is waiting, this function
         * *immediately* resumes with [CancellationException].
         */
        @JvmStatic
        public suspend fun <T> Task<T>.await(): T {
            // No callback is passed, so cancelling the coroutine only abandons the wait.
            return awaitInternal(this, null)
        }

        /**
         * Awaits for completion of the task without blocking a thread.
         *
         * This suspending function is cancellable; if the coroutine is cancelled while waiting,
         * [cancellationCallback] is notified when given.
         */
        @JvmStatic
        private suspend fun <T> awaitInternal(
            task: Task<T>,
            cancellationCallback: CancellationCallback?
        ): T {
            // fast path
            if (task.m()) {
                // A task exception is rethrown ahead of the cancellation check.
                task.exception?.let { throw it }
                if (task.l()) {
                    // A CancellationException is treated by coroutines as cancellation rather than
                    // as a failure.
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result
            }

            return suspendCancellableCoroutine { cont ->
                task.b(DirectExecutor.INSTANCE) {
                    val exception = it.exception
                    if (exception == null) {
                        if (it.l()) {
                            // The awaiting coroutine resumes with a CancellationException, not a
                            // value.
                            cont.cancel()
                        } else {
                            cont.resume(it.result)
                        }
                    } else {
                        cont.resumeWithException(exception)
                    }
                }

                // If the continuation is already cancelled, kotlinx runs the handler immediately.
                // The handler also fires after the cont.cancel() above.
                if (cancellationCallback != null) {
                    cont.invokeOnCancellation {
                        cancellationCallback.onCancel()
                    }
                }
            }
        }
    }
}
