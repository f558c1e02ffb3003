/*
 * A two-argument suspend lambda that passes each recorded gesture view that is a ViewGroup to
 * ComposeViewScanner.scanViewGroup, skips all other views, then completes with Unit. Both invoke
 * and create hand the same list and scanner to a new instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.uxcam.internals.screenaction

import android.view.ViewGroup
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import tracking.ComposeViewScanner
import ui.components.GestureViewRecord

class ScanViewGroupsLambda(
    viewGroups: ArrayList<GestureViewRecord>,
    val scanner: ComposeViewScanner, completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * This is the very list given to the constructor. invoke and create cast it back to ArrayList
     * to build new instances.
     */
    private val viewGroups: List<GestureViewRecord> = viewGroups

    override fun invokeSuspend(result: Result<Any?>): Any? {
        viewGroups.forEach {
            // Views are scanned in list order, one after another on the calling thread, with no
            // suspension between them.
            if (it.view is ViewGroup) scanner.scanViewGroup(it.view as ViewGroup)
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        ScanViewGroupsLambda(
            viewGroups as ArrayList<GestureViewRecord>, scanner, p2 as Continuation<Any?>
        ).invokeSuspend(Result.success(Unit))

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ScanViewGroupsLambda(
            viewGroups as ArrayList<GestureViewRecord>, scanner, completion as Continuation<Any?>
        ) as Continuation<Unit>
}
