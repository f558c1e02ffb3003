/*
 * Throttles a tag callback through a shared, mutable last-tap timestamp.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import kotlin.jvm.internal.Ref.LongRef

class ThrottledClickAction(
    private val lastTapTime: LongRef,
    private val onTap: (String) -> Unit,
    private val tag: String,
) : () -> Unit {
    // Ignores taps within 400 ms of the last accepted one.
    override fun invoke() {
        val now: Long = System.currentTimeMillis()
        if (now - lastTapTime.element < 400L) return
        onTap(tag)
        // Only accepted taps update it, so taps at 0, 300 and 500 ms fire at 0 and 500.
        lastTapTime.element = now
    }
}
