/*
 * A two-argument suspend lambda that asks a RadiographyFork for the Compose screen action of the
 * stored gesture. Both invoke and create build a fresh instance with the same fork, gesture and
 * view list and no scope holder, and invokeSuspend then makes one call and completes with null.
 */
package com.uxcam.internals.screenaction

import com.uxcam.screenaction.compose.RadiographyFork
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import viewtree.CoroutineScopeHolder
import ui.components.GestureData
import ui.components.GestureViewRecord

class ComposeScreenActionLambda(
    val fork: RadiographyFork,
    holder: CoroutineScopeHolder?,
    val action: GestureData,
    val views: List<GestureViewRecord>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var scope: CoroutineScopeHolder? = null

    override fun invokeSuspend(result: Any?): Any? {
        // Only the gesture reaches the fork, and the view list and scope field are not used here.
        fork.getComposeScreenAction(null, action)
        return null
    }

    /**
     * p1 is ignored, and p2 must be a Continuation or the cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        ComposeScreenActionLambda(fork, null, action, views, p2 as Continuation<Any?>).invokeSuspend(
            Unit
        )

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ComposeScreenActionLambda(fork, null, action, views, completion as Continuation<Any?>) as Continuation<Unit>
}
