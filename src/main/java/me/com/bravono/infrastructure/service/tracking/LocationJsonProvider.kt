/*
 * Turns the last known location into a small JSON string for tracking payloads.
 */
package me.com.bravono.infrastructure.service.tracking

import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import org.json.JSONObject

object LocationJsonProvider {
    private const val LATITUDE_KEY = "latitude"
    private const val LONGITUDE_KEY = "longitude"

    @JvmStatic
    fun getLocationJson(): String? {
        // Both coordinates are stored as strings, for example
        // {"latitude":"-6.2","longitude":"106.8"}. A null location skips the let block and falls
        // through to return null.
        try {
            val location = LocationTrackingService.lastLocation
            location?.let {
                return JSONObject()
                    .put(LATITUDE_KEY, location.latitude.toString())
                    .put(LONGITUDE_KEY, location.longitude.toString())
                    .toString()
            }
        } catch (e: Exception) {
            // Only a fixed message is reported, not the exception itself. The Error branch below
            // also catches non-Exception throwables.
            CrashReporter.createMessageReport("Exception on getLocation").report()
        } catch (e: Error) {
            CrashReporter.createMessageReport("Error on getLocation").report()
        }
        return null
    }
}
