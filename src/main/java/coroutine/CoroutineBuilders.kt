/*
 * Two extension builders turn a suspending receiver lambda into a coroutine: one returns it
 * unstarted behind a resume-once wrapper, the other starts it immediately.
 */
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * An initial state of COROUTINE_SUSPENDED makes the first resumeWith pass straight to the
 * intercepted coroutine and start it.
 */
fun <R, T> (suspend R.() -> T).createCoroutine(receiver: R, completion: Continuation<T>): Continuation<Unit> =
    SafeContinuation(this.createCoroutineUnintercepted(receiver, completion).intercepted(), COROUTINE_SUSPENDED)

fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    // Resuming with Unit runs the body up to its first suspension, through the context's
    // interceptor if there is one.
    this.createCoroutineUnintercepted(receiver, completion).intercepted().resumeWith(Result.success(Unit))
}
