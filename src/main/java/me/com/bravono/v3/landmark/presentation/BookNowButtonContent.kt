package me.com.bravono.v3.landmark.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import events.CalendarAction
import app.map.event.MapEvent
import localization.LocalTranslationRepository
import me.com.synetra.components.SecondaryButton as secondaryButton

class BookNowButtonContent(
    private val state: ScheduleState,
    private val onAction: (CalendarAction) -> Unit,
    private val onMapEvent: (MapEvent) -> Unit
) {
    @Composable
    fun content(modifier: Modifier) {
        // The Book Now button is shown only after a schedule date has been selected.
        if (state.selectedScheduleDate != null) {
            secondaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = LocalTranslationRepository.current.translate("book_now"),
                onClick = { onBookNowClicked() }
            )
        }
    }

    /**
     * Dismisses the calendar with no date, then hides the calendar bottom sheet through the map
     * event.
     */
    private fun onBookNowClicked() {
        onAction(CalendarAction.Dismiss(date = null))
        onMapEvent(MapEvent.OpenCalendarBottomSheet(isVisible = false))
    }
}
