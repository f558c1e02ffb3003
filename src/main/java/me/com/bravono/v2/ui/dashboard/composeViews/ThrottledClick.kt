/*
 * A plain click callback that sends NavigateToRides and keeps the last handled time in a LongRef
 * shared with its caller.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import app.dashboard.navigation.DashboardEvent
import kotlin.jvm.internal.Ref

class ThrottledClick(
    private val lastClickTime: Ref.LongRef,
    private val onEvent: (DashboardEvent) -> Unit,
) : () -> Unit {
    // Ignores clicks that come within 400 ms of the last handled one.
    private fun onClickThrottled() {
        val currentTime = System
            .currentTimeMillis()
       // For example, with the last handled click at 1000 ms, a tap at 1300 is dropped and one at
       // 1400 passes.
       if (currentTime - lastClickTime.element >= 400L)
            {
                onEvent(DashboardEvent.NavigateToRides)
                // The time is stored only when a click is accepted, so rejected taps do not extend
                // the window.
                lastClickTime.element = currentTime
            }
    }
    override fun invoke() {
        onClickThrottled()
    }
}
