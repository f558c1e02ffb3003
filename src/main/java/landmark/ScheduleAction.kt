package landmark

import java.time.LocalDate
import java.time.LocalTime

/**
 * Changes to a scheduled ride request, handled by LandMarkViewModel.onScheduleAction.
 */
sealed class ScheduleAction {
    data class UpdateContactNumber(val number: String?) : ScheduleAction()
    data class UpdateDate(val date: LocalDate) : ScheduleAction()
    data class UpdateTime(val time: LocalTime) : ScheduleAction()
    /** The chosen date and time as shown; null clears them. */
    data class Update(val value: String?) : ScheduleAction()
}
