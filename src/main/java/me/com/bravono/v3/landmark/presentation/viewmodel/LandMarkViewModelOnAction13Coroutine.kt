/*
 * Invokes the callback of an AddToFavorite event, skipping it when null.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import app.map.event.MapEvent

class LandMarkViewModelOnAction13Coroutine(
    private val action: MapEvent
) {
    operator fun invoke() {
        // The cast throws for any other MapEvent type, so callers must pass an AddToFavorite
        // action.
        val current = (action as MapEvent.AddToFavorite).callback
        current?.invoke()
    }
}
