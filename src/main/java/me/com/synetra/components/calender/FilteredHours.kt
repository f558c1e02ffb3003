/*
 * Holds two HourValue lists side by side, one for AM/PM hours.
 */
package me.com.synetra.components.calender

data class FilteredHours(
    val hours: List<HourValue>,
    val amPmHours: List<HourValue>
)
