/*
 * Wraps a continuation so that it can be resumed only once, and tells the caller whether the
 * result arrived before it chose to suspend. The single volatile result field changes only by
 * compare-and-set through an atomic field updater. From UNDECIDED it moves either to a stored
 * value, when resume comes first, or to COROUTINE_SUSPENDED, when getOrThrow comes first. From
 * COROUTINE_SUSPENDED, a later resume moves it to RESUMED and forwards the value to the delegate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.Result
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal class SafeContinuation<in T>
internal constructor(
    private val delegate: Continuation<T>,
    initialResult: Any?
) : Continuation<T>, CoroutineStackFrame {

    /**
     * Starting UNDECIDED lets the race between resumeWith and getOrThrow decide whether the caller
     * gets a value directly or suspends.
     */
    constructor(delegate: Continuation<T>) : this(delegate, CoroutineSingletons.UNDECIDED)

    @Volatile
    private var result: Any? = initialResult

    private companion object {
        /**
         * The updater finds the field named "result" by reflection, so renaming that field breaks
         * every compare-and-set.
         */
        private val RESULT = AtomicReferenceFieldUpdater.newUpdater<SafeContinuation<*>, Any?>(
            SafeContinuation::class.java, Any::class.java, "result"
        )
    }

    public override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    public override fun getStackTraceElement(): StackTraceElement? = null

    public override val context: CoroutineContext
        get() = delegate.context

    @PublishedApi
    internal fun getOrThrow(): Any? {
        var result = this.result // atomic read
        if (result === CoroutineSingletons.UNDECIDED) {
            // Nothing has resumed yet, so mark the state suspended; a later resumeWith will then
            // forward to the delegate.
            if (RESULT.compareAndSet(this, CoroutineSingletons.UNDECIDED, COROUTINE_SUSPENDED)) return COROUTINE_SUSPENDED
            // The compare-and-set lost, which means resumeWith stored a value in between, so read
            // that value.
            result = this.result // reread volatile var
        }
        return when {
            result === CoroutineSingletons.RESUMED -> COROUTINE_SUSPENDED // already resumed
            // A failure stored by an early resumeWith is rethrown to the caller of getOrThrow.
            result is Result.Failure -> throw result.exception
            else -> result // either COROUTINE_SUSPENDED or data
        }
    }

    override fun resumeWith(value: Result<T>) {
        while (true) { // lock-free loop
            val cur = this.result // atomic read
            when {
                // The caller already suspended, so claim RESUMED first and forward the value to
                // the delegate exactly once.
                cur === COROUTINE_SUSPENDED -> if (RESULT.compareAndSet(this, COROUTINE_SUSPENDED, CoroutineSingletons.RESUMED)) {
                    delegate.resumeWith(value)
                    return
                }
                // No one is waiting yet, so store the raw value or failure for getOrThrow; a
                // second resume then reaches the else branch and throws.
                cur === CoroutineSingletons.UNDECIDED -> if (RESULT.compareAndSet(this, CoroutineSingletons.UNDECIDED, value.value)) return
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    override fun toString(): String = "SafeContinuation for $delegate"
}
