package me.com.synetra.components.calender

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.LocalDate

/**
 * cycleLength defaults to 24 * 60 * 60 = 86,400. spacing defaults to 300.
 */
@Composable
fun WheelDateTimePicker(
    modifier: Modifier = Modifier,
    spacing: Long = 300L,
    cycleLength: Long = 24 * 60 * 60,
    format: TimeFormat = TimeFormat.HOUR_24,
    onTimeSelected: (SnappedDateTime) -> Unit = {},
    onDateSelected: (LocalDate) -> Unit = {},
) {
    // onTimeSelected tells the caller the snapped time first. Its result is that value's
    // snappedIndex, handed back to the inner picker.
    DefaultWheelDateTimePicker(
        modifier = modifier,
        minRangeSeconds = spacing,
        maxRangeSeconds = cycleLength,
        timeFormat = format,
        onTimeSelected = { snappedDateTime ->
            onTimeSelected(snappedDateTime)
            snappedDateTime.snappedIndex
        },
        onDateSelected = { selectedDate ->
            onDateSelected(selectedDate)
        }
    )
}
