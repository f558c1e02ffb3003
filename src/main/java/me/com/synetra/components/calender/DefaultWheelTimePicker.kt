package me.com.synetra.components.calender

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * Time wheels (hour, then minute) for the date of [currentDateTime]. Only the times between now
 * plus [minRangeSeconds] and now plus [maxRangeSeconds] are offered. Each settled wheel is
 * reported through [onSnappedTime] with the time it gives; a returned index moves that wheel there.
 */
@Composable
fun DefaultWheelTimePicker(
    modifier: Modifier = Modifier,
    minRangeSeconds: Long = 300L,
    maxRangeSeconds: Long = 86400L,
    timeFormat: TimeFormat = TimeFormat.HOUR_24,
    currentDateTime: LocalDateTime = LocalDateTime.now(),
    onSnappedTime: (snappedTime: SnappedDateTime, index: Int) -> Int? = { _, _ -> null }
) {
    val now = LocalDateTime.now()
    val earliest = now.plusSeconds(minRangeSeconds)
    val latest = now.plusSeconds(maxRangeSeconds)
    val date = currentDateTime.toLocalDate()
    val filteredHours = remember(date, minRangeSeconds, maxRangeSeconds) { filterHours(date, earliest, latest) }
    val hours = if (timeFormat == TimeFormat.AM_PM) filteredHours.amPmHours else filteredHours.hours
    var hourIndex by remember(date) { mutableIntStateOf(0) }
    val hour = hours.getOrNull(hourIndex)?.value ?: 0
    val minutes = remember(date, hour) { allowedMinutes(date, hour, earliest, latest) }
    var minuteIndex by remember(date) { mutableIntStateOf(0) }

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        WheelTextPicker(
            texts = hours.map { it.text },
            isInfinite = false,
            onSelected = { index ->
                hourIndex = index
                val shown = allowedMinutes(date, hours[index].value, earliest, latest)
                val time = LocalTime.of(hours[index].value, shown.getOrNull(minuteIndex) ?: shown.firstOrNull() ?: 0)
                onSnappedTime(SnappedDateTime.Hour(time, index), index)
            }
        )
        WheelTextPicker(
            texts = minutes.map { "%02d".format(it) },
            isInfinite = false,
            onSelected = { index ->
                minuteIndex = index
                val time = LocalTime.of(hour, minutes[index])
                onSnappedTime(SnappedDateTime.Minute(time, index), index)
            }
        )
    }
}

/** The hours of [date] that hold at least one minute between [earliest] and [latest]. */
internal fun filterHours(date: LocalDate, earliest: LocalDateTime, latest: LocalDateTime): FilteredHours {
    val allowed = (0..23).filter { allowedMinutes(date, it, earliest, latest).isNotEmpty() }
    return FilteredHours(
        hours = allowed.mapIndexed { index, h -> HourValue("%02d".format(h), h, index) },
        amPmHours = allowed.mapIndexed { index, h ->
            val half = if (h < 12) AmPmValue.AM else AmPmValue.PM
            HourValue("${if (h % 12 == 0) 12 else h % 12} $half", h, index)
        }
    )
}

/** The minutes of [hour] on [date] between [earliest] and [latest]. */
internal fun allowedMinutes(date: LocalDate, hour: Int, earliest: LocalDateTime, latest: LocalDateTime): List<Int> =
    (0..59).filter { minute ->
        val time = date.atTime(hour, minute)
        !time.isBefore(earliest.withSecond(0).withNano(0)) && !time.isAfter(latest)
    }
