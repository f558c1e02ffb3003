package me.com.bravono.infrastructure.service.utils.core

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.threeten.bp.LocalTime

/** Date and time texts of the order screens. */
object DateFormatter {

    /** True when the time lies in [start, end]; an end before the start spans midnight. */
    @JvmStatic
    fun isTimeBetween(start: LocalTime, end: LocalTime, time: LocalTime): Boolean {
        return if (end.isBefore(start)) !time.isBefore(start) || !time.isAfter(end)
        else !time.isBefore(start) && !time.isAfter(end)
    }

    /** An "HH:mm" time of day as the phone shows times ("4:00 PM"); unreadable text as given. */
    @JvmStatic
    fun formatTime(time: String?): String =
        runCatching { SimpleDateFormat("h:mm a", Locale.getDefault()).format(SimpleDateFormat("HH:mm", Locale.US).parse(time!!)!!) }
            .getOrDefault(time.orEmpty())

    /** The time now, as the phone shows times ("4:00 PM"). */
    @JvmStatic
    fun getCurrentTime(): String = SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date())

    /** Today's date ("18 Dec 2026"). */
    @JvmStatic
    fun getCurrentDate(): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())

    @JvmStatic
    fun formatDateTime(timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timestamp))

    /** The date and time in the area's time zone (the device's when the area gives none). */
    @JvmStatic
    fun format(timeZone: String?, date: Date?): String {
        if (date == null) return ""
        val format = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
        if (!timeZone.isNullOrBlank()) format.timeZone = TimeZone.getTimeZone(timeZone)
        return format.format(date)
    }

    /** Seconds left as minutes and seconds ("1:15" for 75). */
    @JvmStatic
    fun formatCountdown(seconds: Long, context: Context): String =
        String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
}
