/*
 * Groups four label strings for schedule date text and provides a shared English default set.
 */
package me.com.bravono.v3.landmark.presentation.components

data class ScheduleDateFormatState(
    val invalidDateTime: String,
    val today: String,
    val tomorrow: String,
    val schedule: String
) {
    companion object {
        /**
         * The schedule label ends in a dash and space, so any text joined to it stays separated.
         */
        val DEFAULT = ScheduleDateFormatState(
            invalidDateTime = "Invalid date time",
            today = "Today",
            tomorrow = "Tomorrow",
            schedule = "Schedule - "
        )
    }
}
