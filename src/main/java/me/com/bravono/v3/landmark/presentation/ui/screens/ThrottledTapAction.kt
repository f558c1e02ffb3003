/*
 * Rate-limits a tag callback; actions built on one shared LongRef throttle each other.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import kotlin.jvm.internal.Ref.LongRef

class ThrottledTapAction(
    private val lastTapTime: LongRef,
    private val onTap: (String) -> Unit,
    private val tag: String,
) : () -> Unit {
    // Ignores taps within 400 ms of the last accepted one.
    override fun invoke() {
        val now: Long = System.currentTimeMillis()
        if (now - lastTapTime.element < 400L) return
        onTap(tag)
        // Stored after onTap, so a throwing callback does not restart the window.
        lastTapTime.element = now
    }
}
