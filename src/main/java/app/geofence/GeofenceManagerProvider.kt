package app.geofence

import android.content.Context
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices

/**
 * Creates the geofence manager backed by the Play services geofencing client. Creating the client
 * throws where Play services are missing, and the caller then falls back to
 * FallbackGeofenceManager.
 */
object GeofenceManagerProvider {
    fun create(): GeofenceManager = PlayServicesGeofenceManager()

    private class PlayServicesGeofenceManager : GeofenceManager {
        private var geofencingClient: GeofencingClient? = null

        override fun initialize(context: Context) {
            geofencingClient = LocationServices.getGeofencingClient(context.applicationContext)
        }
    }
}
