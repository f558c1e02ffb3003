/*
 * Starts collecting the view model's schedule time events into a ScheduleTimeCollector; a null
 * view model or a null flow returns without collecting anything.
 */
package me.com.bravono.v2.ui.ride.fragments

import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

internal class ScheduleTimeEventsLauncher(
    private val viewModel: LandMarkViewModel?,
    private val fragment: RideBookingFragment) {

    suspend fun invokeSuspend() {
        val scheduleTimeViewModel = viewModel ?: return
        val scheduleTime = scheduleTimeViewModel.scheduleTimeEvents ?: return
        // Collection suspends here while the flow emits, handling each value in order.
        scheduleTime.collect(ScheduleTimeCollector(fragment, scheduleTimeViewModel))
    }
}
