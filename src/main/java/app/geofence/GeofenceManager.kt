package app.geofence

import android.content.Context

/**
 * Geofencing of the app. AppState creates one at start-up through GeofenceManagerProvider and
 * keeps it; FallbackGeofenceManager stands in when geofencing cannot be set up.
 */
interface GeofenceManager {
    /** Prepares geofencing with the application context. */
    fun initialize(context: Context)
}
