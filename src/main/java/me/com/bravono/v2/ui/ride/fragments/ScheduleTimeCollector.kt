/*
 * Applies each emitted schedule time to the fragment, where a null or empty value means no ride is
 * scheduled.
 */
package me.com.bravono.v2.ui.ride.fragments

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

internal class ScheduleTimeCollector(
    val fragment: RideBookingFragment,
    val vm: LandMarkViewModel) : FlowCollector<String?> {

        override suspend fun emit(value: String?) {
            val isScheduled = !value.isNullOrEmpty()
            fragment.updateScheduleViews(isScheduled, vm)
            fragment.updateScheduleButton(isScheduled)
            // The raw value, null included, is passed on only after the views and the button are
            // updated.
            fragment.applyScheduleTime(vm, value)
        }
    }
