/*
 * Formats a date as the full weekday name and 12-hour time with an AM/PM marker in the device
 * locale. On any exception it reports the error and returns an empty string.
 */
package me.com.bravono.infrastructure.service.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.com.bravono.infrastructure.service.utils.core.CrashReporter

object DateFormatter {
    @JvmStatic
    fun formatDayTime(date: Date): String {
        return try {
            SimpleDateFormat("EEEE, hh:mm a", Locale.getDefault()).format(date)
        } catch (t: Exception) {
            CrashReporter.createExceptionReport(Exception("Date formation error " + date, t)).send()
            ""
        }
    }
}
