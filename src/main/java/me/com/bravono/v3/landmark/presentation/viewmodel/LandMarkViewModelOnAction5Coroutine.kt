/*
 * Handles a search event by parsing its query text as a location and recording the typed text with
 * analytics. When parsing succeeds, it calls moveTo with the coordinates and applies the address
 * moveTo passes back.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import app.map.event.MapEvent
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.v3.mapslinks.data.models.MapsLinksParser

class LandMarkViewModelOnAction5Coroutine(
    private val action: MapEvent,
    private val model: LandMarkViewModel
) {
    suspend operator fun invoke() {
        val parsed = MapsLinksParser.parseLocation((action as MapEvent.SearchLocations).queryText)
        AnalyticsTracker.getInstance().trackMessageSent((action as MapEvent.SearchLocations).typeText)
        // A null parse leaves the model untouched, though tracking has already run.
        if (parsed != null) {
            model.moveTo(parsed.latitude, parsed.longitude) { address ->
                model.applyAddress(address)
            }
        }
    }
}
