/*
 * Shows a full-width primary button with a translated label that lets the user pick a new ride
 * time. A click resets the schedule with an update carrying null, closes the current bottom sheet
 * and asks the map to open the calendar sheet, all through the fragment's landMarkViewModel.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import composables.LazyItemContent
import app.map.event.MapEvent
import landmark.ScheduleAction
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.providers.LocalTranslations

/**
 * Content with the "change time" button inside [RideBookingFragment].
 * The button fills the available width; [it] is not applied to it.
 */
class ChangeTimeButtonContent(
    private val fragment: RideBookingFragment,
) : LazyItemContent {

    @Composable
    override fun composeContent(it: Modifier) {
        val translations = LocalTranslations.current
        // Each call is skipped without error when landMarkViewModel is null. The order resets the
        // schedule and closes the open sheet before the calendar sheet is requested.
        primaryButton(
            text = translations.translate("change_time"),
            onClick = {
                fragment.landMarkViewModel?.onScheduleAction(ScheduleAction.Update(null))
                fragment.landMarkViewModel?.hideBottomSheet()
                fragment.landMarkViewModel?.onMapEvent(MapEvent.OpenCalendarBottomSheet(true))
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
