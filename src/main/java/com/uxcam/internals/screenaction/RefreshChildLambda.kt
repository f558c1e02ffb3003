/*
 * A two-argument suspend lambda that refreshes Compose data for one child view, but only on runs
 * where ComposeViewScanner.refreshCount is a multiple of three, and it advances that counter after
 * each run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.uxcam.internals.screenaction

import android.view.View
import android.view.ViewGroup
import com.uxcam.screenaction.tracker.ComposeTrackerHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import tracking.ComposeViewScanner

class RefreshChildLambda(val child: View?, completion: Continuation<Any?>?) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * For example, with refreshCount at 0, 3 or 6 the child is refreshed, and at 1, 2, 4 or 5 only
     * the counter moves. On a refresh run the child must be a non-null ViewGroup, or the cast
     * throws before the counter is advanced.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Fetch new data on every third run
        if (ComposeViewScanner.refreshCount % 3 == 0) ComposeTrackerHelper.fetchNewData(
            child as ViewGroup
        )
        // The counter lives on ComposeViewScanner, so the cadence is shared by all instances, not
        // kept per child.
        ComposeViewScanner.refreshCount += 1
        return Unit
    }

    /**
     * Builds a fresh instance for each call and runs it at once. p1 is unused, and p2 must be a
     * Continuation.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = RefreshChildLambda(child, p2 as Continuation<Any?>).invokeSuspend(Result.success(Unit))

    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = RefreshChildLambda(child, completion as Continuation<Any?>) as Continuation<Unit>
}
