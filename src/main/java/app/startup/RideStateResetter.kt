package app.startup

import me.com.bravono.v2.ui.ride.utils.RidePreferences

internal class RideStateResetter {
    fun resetRideState() {
        // Clear the seen landmarks on every application start
        RidePreferences.clearSeenLandmarks()
    }
}
