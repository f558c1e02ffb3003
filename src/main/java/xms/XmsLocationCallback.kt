package xms

import android.location.Location

/**
 * Receives the fixes of an XmsLocationClient. Only onLocationChanged must be handled; an error is
 * reported as a failed location.
 */
interface XmsLocationCallback {
    fun onLocationChanged(location: Location)

    fun onLocationStale(location: Location) {}

    fun onLastLocationReceived(location: Location) {}

    fun onLocationFailed(exception: Exception) {}

    fun onError(exception: Exception) {
        onLocationFailed(exception)
    }
}
