/*
 * Catching Throwable also covers errors such as NoClassDefFoundError. A failure in either create
 * or initialize therefore yields a FallbackGeofenceManager, and startup goes on.
 */
package app.startup

import android.content.Context
import app.geofence.FallbackGeofenceManager
import app.geofence.GeofenceManager
import app.geofence.GeofenceManagerProvider

internal class GeofenceManagerFactory(private val context: Context) {
    fun createGeofenceManager(): GeofenceManager {
        // Initialize geofence manager, falling back when that fails
        return try {
            val geofenceManager = GeofenceManagerProvider.create()
            geofenceManager.initialize(context)
            geofenceManager
        } catch (e: Throwable) {
            FallbackGeofenceManager()
        }
    }
}
