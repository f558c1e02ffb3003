/*
 * Renders a centered wheel date-and-time picker in AM/PM format and turns each pick into a
 * schedule action. A time pick sends the picker's snapped local time, and a date pick sends the
 * date as received.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import me.com.bravono.v3.landmark.presentation.ui.state.ScheduleRideAction
import me.com.synetra.components.calender.TimeFormat
import me.com.synetra.components.calender.WheelDateTimePicker

class CalendarContent(
    private val state: ScheduleState,
    private val onAction: (ScheduleRideAction) -> Unit

) {
    @Composable
    fun content() {
        val format = TimeFormat.AM_PM

         // The minimum allowed time from the state is passed to the picker as its spacing. When
         // the state has none, it falls back to 300 seconds.
         val minSelectableTime = state.minAllowedTimeSeconds ?: 300L
         // The maximum allowed time becomes the picker's cycle length. When the state has none, it
         // defaults to 86400 seconds, which is one day.
         val maxSelectableTime = state.maxAllowedTimeSeconds ?: 86400L
        Box(
            contentAlignment = Alignment.Center,
        ) {
                WheelDateTimePicker(
                    spacing = minSelectableTime,
                    cycleLength = maxSelectableTime,
                    format = format,
                    onTimeSelected = {
                        onAction(ScheduleRideAction.TimeSelected(it.snappedLocalTime))
                    },
                    onDateSelected = {
                        onAction(ScheduleRideAction.DateSelected(it))
                    }
                )
        }
    }


}
