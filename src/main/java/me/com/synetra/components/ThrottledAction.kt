package me.com.synetra.components

import kotlin.jvm.internal.Ref

/**
 * Prevents repeated invocation of [action] within [windowMs] milliseconds.
 * Prevents by ignoring any and all calls within the [windowMs] milliseconds range.
 */
internal class ThrottledAction(
    private val lastClick: Ref.LongRef,
    private val action: () -> Unit,
) : () -> Unit {
    private companion object {
        const val windowMs = 400L
    }

    fun runThrottled() {
        val now = System.currentTimeMillis()
        // Ignored calls don't move the window. For example, a call at 1000 ms runs, one at 1300 is
        // ignored, and one at 1400 runs.
        if (now - lastClick.element >= windowMs) {
            action()
            lastClick.element = now
        }
    }

    override operator fun invoke() {
        runThrottled()
    }
}
