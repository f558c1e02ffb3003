package me.com.synetra.components.calender

/**
 * One row of the hour wheel: its label, the hour of the day (0-23) and its row index.
 */
data class HourValue(val text: String, val value: Int, val index: Int)
