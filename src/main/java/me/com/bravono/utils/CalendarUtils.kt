package me.com.bravono.utils

import java.util.Calendar

object CalendarUtils {

    /**
     * Returns the current month
     * (0-based index)
     */
    fun currentMonth(): Int {
        val calendar = Calendar.getInstance()
        // Calendar months run from 0 to 11, so January is 0.
        return calendar[Calendar.MONTH]
    }

    /**
     * Returns the current week of the year
     * (based on system locale)
     */
    fun currentWeekOfYear(): Int {
        val calendar = Calendar.getInstance()
        // The default locale decides the week's first day.
        return calendar[Calendar.WEEK_OF_YEAR]
    }
}
