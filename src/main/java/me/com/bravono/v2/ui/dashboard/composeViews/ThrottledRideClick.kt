/*
 * A click callback with the same 400 ms throttle as ThrottledClick that also chooses the event.
 * With more than one ride it opens the ride list; otherwise it opens the recent chat by its
 * idChat.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import app.dashboard.navigation.DashboardEvent
import me.com.bravono.models.RecentChat
import kotlin.jvm.internal.Ref

class ThrottledRideClick(
    private val lastClickTime: Ref.LongRef,
    private val isMoreThanOneRides: Boolean,
    private val onEvent: (DashboardEvent) -> Unit,
    private val recentChat: RecentChat,
) : () -> Unit {
    private fun onClickThrottled() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime.element >= 400L) {
            if (isMoreThanOneRides) {
                onEvent(DashboardEvent.NavigateToRides)
            } else {
                onEvent(DashboardEvent.RecentChatClicked(recentChat.idChat))
            }
            // The time is updated after either branch, so both events share one throttle window.
            lastClickTime.element = currentTime
        }
    }

    override fun invoke() {
        onClickThrottled()
    }
}
