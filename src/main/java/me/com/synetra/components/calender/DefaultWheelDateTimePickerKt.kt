/*
 * Shows a date wheel and a time wheel side by side, centered in a full-width box. Both wheels are
 * bounded by the same second offsets from the current time. Picking a date stores that day's start
 * in shared state, which the time wheel receives as its selected time, and also reports the date
 * to the caller. Hour and minute snaps from the time wheel are passed to snappedTimeMapper.
 */
package me.com.synetra.components.calender

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.time.LocalDate
import java.time.LocalDateTime

@Composable
fun DefaultWheelDateTimePicker(
    modifier: Modifier = Modifier,
    minOffsetSeconds: Long = 300L,
    maxOffsetSeconds: Long = 86400L,
    timeFormat: TimeFormat = TimeFormat.HOUR_24,
    snappedTimeMapper: (snappedTime: SnappedDateTime) -> Int? = { _ -> null },
    onDateSelected: (LocalDate) -> Unit = { _ -> }
) {
    // Starts at the current time; a date pick replaces it, always with midnight of the picked day.
    var date by remember { mutableStateOf(LocalDateTime.now()) }

    Box(modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both bounds are taken from the same instant
            val now = LocalDateTime.now()
            // With the defaults at 10:00, startDate is today and endDate is tomorrow; at 23:58,
            // adding 300 seconds already moves startDate to the next day.
            val startDate = now
                .plusSeconds(minOffsetSeconds)
                .toLocalDate()
            val endDate = now
                .plusSeconds(maxOffsetSeconds)
                .toLocalDate()

            defaultWheelDatePicker(minDate = startDate, maxDate = endDate) { localDate ->
                date = localDate.atStartOfDay()
                onDateSelected(localDate)
            }

            DefaultWheelTimePicker(
                minOffsetSeconds = minOffsetSeconds,
                maxOffsetSeconds = maxOffsetSeconds,
                timeFormat = timeFormat,
                selectedTime = date,
                onSnappedTimeChanged = { snappedTime, _ ->
                    when (snappedTime) {
                        is SnappedDateTime.Hour,
                        is SnappedDateTime.Minute -> snappedTimeMapper(snappedTime)
                    }
                }
            )
        }
    }
}
