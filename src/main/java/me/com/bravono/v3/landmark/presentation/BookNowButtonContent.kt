/*
 * Shows a full-width secondary button, labelled with the translated "book_now" text, only while
 * the schedule state holds a selected date. Tapping it sends a Dismiss action with a null date and
 * then a map event that hides the calendar bottom sheet.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.v3.landmark.presentation.ui.state.ScheduleRideAction
import app.map.event.MapEvent
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.components.SecondaryButton as secondaryButton

class BookNowButtonContent(
    private val state: ScheduleState,
    private val onAction: (ScheduleRideAction) -> Unit,
    private val onMapEvent: (MapEvent) -> Unit
) {
    @Composable
    fun content(modifier: Modifier) {
        // With no date chosen, the composable emits nothing at all.
        if (state.selectedScheduledDate != null) {
            secondaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = LocalTranslations.current.translate("book_now"),
                onClick = { onBookNowClicked() }
            )
        }
    }

    private fun onBookNowClicked() {
        onAction(ScheduleRideAction.Dismiss(date = null))
        onMapEvent(MapEvent.OpenCalendarBottomSheet(show = false))
    }
}
