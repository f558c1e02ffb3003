/*
 * Holds immutable UI state for picking a schedule date and time: whether the calendar sheet is
 * shown, the chosen values, and the allowed time bounds in seconds.
 */
package me.com.bravono.v3.landmark.presentation

import java.time.LocalDate
import java.time.LocalTime

data class ScheduleState(
    val calenderBottomSheetState: Boolean = false,
    val scheduleDate: LocalDate? = null,
    val scheduleTime: LocalTime? = null,
    val selectedScheduledDate: String? = null,
    val minAllowedTimeSeconds: Long? = 300, // 5 minutes
    val maxAllowedTimeSeconds: Long? = 500,
) {

    companion object {

        /**
         * Unlike the constructor defaults of 300 and 500, both time bounds are null here.
         */
        private val DEFAULT_STATE = ScheduleState(
            calenderBottomSheetState = false,
            scheduleDate = null,
            scheduleTime = null,
            selectedScheduledDate = null,
            minAllowedTimeSeconds = null,
            maxAllowedTimeSeconds = null
        )

        /**
         * Returns the same shared instance on every call, so callers change it with copy().
         */
        fun getDefault(): ScheduleState {
            return DEFAULT_STATE
        }

    }

}
