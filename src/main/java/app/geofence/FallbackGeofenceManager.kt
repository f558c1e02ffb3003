package app.geofence

import android.content.Context

/**
 * Used when the geofencing client cannot be created: geofencing stays off and initialize does
 * nothing.
 */
class FallbackGeofenceManager : GeofenceManager {
    override fun initialize(context: Context) = Unit
}
