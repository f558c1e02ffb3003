/*
 * Holds a text-mapping function, a back callback that defaults to a no-op, and a deep-link flag.
 */
package me.com.bravono.v3.ridehistory.data.models

data class RideDetailsHandlers(
    val rideHistoryText: (String) -> String,
    val onBackPressed: () -> Unit = {},
    val isFromDeepLinkFlow: Boolean,
)
