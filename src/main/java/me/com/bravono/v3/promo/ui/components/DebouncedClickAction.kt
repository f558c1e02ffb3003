package me.com.bravono.v3.promo.ui.components

import kotlin.jvm.internal.Ref

/**
 * A wrapper around a function that prevents execution within a set time of the last click
 */
class DebouncedClickAction(
    private val lastClickTime: Ref.LongRef,
    private val action: () -> Unit
) : (() -> Unit) {

    override fun invoke() {
        invokeIfElapsed()
    }

    /**
     * Invokes the action if 400 ms have elapsed since the last click
     */
    fun invokeIfElapsed() {
        val currentTime = System.currentTimeMillis()
        // The timestamp starts at zero, so the first click always runs.
        if (currentTime - lastClickTime.element >= 400L) {
            action()
            // Set only after action returns, so ignored taps do not extend the window.
            lastClickTime.element = currentTime
        }
    }
}
