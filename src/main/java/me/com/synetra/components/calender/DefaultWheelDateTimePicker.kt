/*
 * Shows a date wheel beside a time wheel in a centered row, with dates bounded by now plus
 * minRangeSeconds and now plus maxRangeSeconds. A picked date is remembered as that day's midnight
 * and handed to the time wheel, whose selections go to onTimeSelected.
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

/**
 * Default date-time picker composed of a date wheel followed by a time wheel.
 *
 * The date picked on the date wheel is handed to the time wheel, and both
 * selections are exposed through callbacks.
 */
@Composable
fun DefaultWheelDateTimePicker(
    modifier: Modifier = Modifier,
    minRangeSeconds: Long = 300L,
    maxRangeSeconds: Long = 86400L,
    timeFormat: TimeFormat = TimeFormat.HOUR_24,
    onTimeSelected: (SnappedDateTime) -> Int? = { null },
    onDateSelected: (LocalDate) -> Unit = {}
) {
    // Holds the current moment until the first date pick.
    var selectedDate by remember {
        mutableStateOf(LocalDateTime.now())
    }
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Read on each recomposition; at 23:58 with the defaults, both bounds fall on
            // tomorrow, since five minutes later is already past midnight.
            val now = LocalDateTime.now()
            val minDate = now.plusSeconds(minRangeSeconds).toLocalDate()
            val maxDate = now.plusSeconds(maxRangeSeconds).toLocalDate()
            DefaultWheelDatePicker(startDate = minDate, endDate = maxDate) {
                // Setting this state recomposes the row, passing the new date to the time wheel.
                selectedDate = it.atStartOfDay()
                onDateSelected(it)
            }

            // The time wheel's second callback argument is dropped, and the Int? from
            // onTimeSelected is the lambda's result.
            DefaultWheelTimePicker(
                minRangeSeconds = minRangeSeconds,
                maxRangeSeconds = maxRangeSeconds,
                timeFormat = timeFormat,
                currentDateTime = selectedDate
            ) { snappedTime, _ ->
                onTimeSelected(snappedTime)
            }
        }
    }
}
