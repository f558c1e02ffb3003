/*
 * Carries suspended state for RadiographyFork.getScreenAction. invokeSuspend stores the resumed
 * result, sets the sign bit of labelState and re-enters getScreenAction with this continuation as
 * its last argument.
 */
package com.uxcam.internals.screenaction

import com.uxcam.screenaction.compose.RadiographyFork
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import ui.components.GestureData

class GetScreenActionContinuation(
    val fork: RadiographyFork, completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var labelState = 0
    var lastFork: RadiographyFork? = null
    var iterator: Iterator<*>? = null
    var actionList: List<*>? = null
    var currentAction: GestureData? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Integer.MIN_VALUE sets the sign bit and keeps the lower bits, so for example 1
        // becomes -2147483647.
        labelState = labelState or Integer.MIN_VALUE
        return fork.getScreenAction(null, null, this)
    }
}
