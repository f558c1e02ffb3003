/*
 * Callable click handler that reports a destination-selection analytics event through onEvent and
 * then navigates to the confirm-destination route.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.navigation.NavHostController
import app.map.event.MapEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute

/**
 * Each invocation repeats both steps; no state is kept between calls.
 */
internal class DestinationSelectMapAction(
    private val onEvent: (MapEvent) -> Unit,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Logging runs first; if onEvent throws, navigateToRoute is never reached.
        onEvent(
            MapEvent.LogDestinationSelectionScreenEvent(
                CleverTapKeys.EventNames.destinationSelectMap,
                "DestinationSelectMap"
            )
        )
        navigateToRoute(navController, NavigationItem.ConfirmDestination.route)
    }
}
