/*
 * A ride-click handler whose invoke forwards each item to an empty function, so clicks do nothing.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import me.com.bravono.v3.ridehistory.data.models.RideHistoryItem

internal object PreviewOnRideClick : (RideHistoryItem) -> Unit {
    fun onRideClick(it: RideHistoryItem) {}

    override fun invoke(p1: RideHistoryItem) {
        onRideClick(it = p1)
    }
}
