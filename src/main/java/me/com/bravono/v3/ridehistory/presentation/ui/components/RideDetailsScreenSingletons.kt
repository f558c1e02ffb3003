package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.runtime.Composable
import me.com.bravono.v3.ridehistory.data.models.RideDetailsHandlers

object RideDetailsScreenSingletons {
    /**
     * Draws nothing. lambda2 passes it as the map, and back has no effect there.
     */
    val lambda1: (@Composable () -> Unit) = {}
    /**
     * The title is supplied lazily through rideHistoryText.
     */
    val lambda2: (@Composable () -> Unit) = {RideDetailsScreen( onBack = {}, createMap = lambda1, handlers = RideDetailsHandlers(rideHistoryText = {
            "Ride Details"
            }, isFromDeepLinkFlow = false)
        )
    }
}
