package me.com.bravono.v3.helpcenter.presentation.ui.components

import kotlin.jvm.internal.Ref

class ThrottledClickAction(
    private val ref: Ref.LongRef,
    private val onClick: () -> Unit
) : () -> Unit {

    // Throttle: ignores clicks that come within 400 ms of the last handled one
    fun onClickThrottled() {
        val currentTime = System.currentTimeMillis()
        // The shared time starts at 0, so the first click always passes. With a click handled at
        // 1000, one at 1300 is ignored and one at 1400 is handled. Ignored clicks do not restart
        // the window.
        if (currentTime - ref.element >= 400) {
            onClick()
            ref.element = currentTime
        }
    }

    override fun invoke() {
        onClickThrottled()
    }
}
