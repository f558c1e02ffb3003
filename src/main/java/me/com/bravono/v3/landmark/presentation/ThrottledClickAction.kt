/*
 * When a click passes the throttle, logs a ride_flow event carrying the view model's ride flow
 * details, or an empty string when they are null. It then sets the shared collapse state to true.
 * The caller owns the LongRef that holds the last accepted click time, so every instance built
 * with that ref shares one throttle.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEvents
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

class ThrottledClickAction(
    private val lastClick: Ref.LongRef,
    private val viewModel: LandMarkViewModel,
    private val collapseState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onThrottledClick()
    }

    // Ignores clicks that come within 400 ms of the last accepted one.
    private fun onThrottledClick() {
        val currentTime = System.currentTimeMillis()
        // For example, if the last click was accepted at 1000 ms, a click at 1399 ms is dropped
        // and a click at 1400 ms passes. Dropped clicks leave the timestamp unchanged, so rapid
        // taps do not extend the window.
        if (currentTime - lastClick.element >= 400) {
            EventTracker.trackEvent(
                CleverTapEvents.rideFlowEvents,
                TrackingEvent(
                    eventName = "ride_flow",
                    details = viewModel.rideFlowDetails().value ?: ""
                )
            )
            collapseState.value = true
            lastClick.element = currentTime
        }
    }
}
