/*
 * Renders a full-width primary button labelled with the scheduled date and time as formatted by
 * DateHelper. Clicking it reports that selection through onDateSelected and then asks, through
 * onShowChange, for the calendar bottom sheet to close.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v3.landmark.presentation.components.ScheduleDateFormatState
import app.map.event.MapEvent
import me.com.bravono.v3.landmark.presentation.ui.state.ScheduleRideAction
import me.com.synetra.components.PrimaryButton as primaryButton

class CalenderSheetItem(
    private val scheduleState: ScheduleState,
    private val scheduleDateFormatState: ScheduleDateFormatState,
    private val onDateSelected: (ScheduleRideAction) -> Unit,
    private val onShowChange: (MapEvent) -> Unit,
) {
    @Composable
    fun Content() {
        // The label passes true as the third argument, while the click handler omits it. The shown
        // label and the reported value are therefore formatted with different arguments.
        val scheduleDateFocused = DateHelper.formatDateWithState(
            scheduleState.scheduleDate,
            scheduleState.scheduleTime,
            true,
            scheduleDateFormatState,
        )

        primaryButton(
            text = scheduleDateFocused,
            onClick = {
                onDateSelected(
                    ScheduleRideAction.SelectDateTime(
                        DateHelper.formatDateWithState(
                            scheduleState.scheduleDate,
                            scheduleState.scheduleTime,
                            dateFormatState = scheduleDateFormatState,
                        ),
                    ),
                )
                onShowChange(MapEvent.OpenCalendarBottomSheet(false))
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
