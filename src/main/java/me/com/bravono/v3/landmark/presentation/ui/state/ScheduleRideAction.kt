package me.com.bravono.v3.landmark.presentation.ui.state

import java.time.LocalDate
import java.time.LocalTime

/**
 * What the schedule calendar sheet reports: the wheels' date and time while the user picks, then
 * the chosen schedule as shown text when confirmed, or null to ride now.
 */
sealed interface ScheduleRideAction {
    data class DateSelected(val date: LocalDate) : ScheduleRideAction

    data class TimeSelected(val time: LocalTime) : ScheduleRideAction

    /** The confirmed schedule text; null clears it. */
    data class SelectDateTime(val dateTime: String?) : ScheduleRideAction

    /** Closes the calendar, keeping [date] as the schedule text; null books now. */
    data class Dismiss(val date: String?) : ScheduleRideAction
}
