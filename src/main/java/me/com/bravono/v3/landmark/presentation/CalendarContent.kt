package me.com.bravono.v3.landmark.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import events.CalendarAction
import me.com.synetra.components.calender.TimeFormat
import me.com.synetra.components.calender.WheelDateTimePicker

class CalendarContent(
    private val state: ScheduleState,
    private val onAction: (CalendarAction) -> Unit

) {
    @Composable
    fun content() {
        val format = TimeFormat.AM_PM

         // When the state gives no bound, fixed fallbacks are passed as the picker's minimum and
         // maximum instead.
         val minSelectableTime = state.minAllowedTime ?: 300L
         val maxSelectableTime = state.maxAllowedTime ?: 86400L
        Box(
            contentAlignment = Alignment.Center,
        ) {
                // Time changes forward only the time part of the picked value, while date
                // selections forward the whole value to the action handler.
                WheelDateTimePicker(
                    minSelectableEpochSeconds = minSelectableTime,
                    maxSelectableEpochSeconds = maxSelectableTime,
                    timeFormat = format,
                    onTimeChange = {
                        onAction(CalendarAction.TimeSelected(it.time))
                    },
                    onDateSelected = {
                        onAction(CalendarAction.DateSelected(it))
                    }
                )
        }
    }


}
