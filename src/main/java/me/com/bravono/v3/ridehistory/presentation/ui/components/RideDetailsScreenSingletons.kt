package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.runtime.Composable
import me.com.bravono.v3.ridehistory.data.models.RideDetailsHandlers

object RideDetailsScreenSingletons {
    /**
     * Does nothing. lambda2 passes it as onBackClick, so back has no effect here.
     */
    val lambda1: (@Composable () -> Unit) = {}
    /**
     * The title is supplied lazily through rideHistoryText.
     */
    val lambda2: (@Composable () -> Unit) = {RideDetailsScreen( onItemClick = {}, onBackClick = lambda1, handlers = RideDetailsHandlers(rideHistoryText = {
            "Ride Details"
            }, isFromDeepLinkFlow = false)
        )
    }
}
