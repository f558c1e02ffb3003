/*
 * Declares a continuation: a coroutine context plus a callback that receives a success-or-failure
 * result.
 */
package coroutine

import kotlin.coroutines.CoroutineContext

interface Continuation<in T> {
    val context: CoroutineContext
    fun resumeWith(result: Result<T>)
}
