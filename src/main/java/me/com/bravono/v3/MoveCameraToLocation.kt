/*
 * Switches to the main thread, then moves xMap's camera to the point at zoom 16.5.
 */
package me.com.bravono.v3

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.moveCameraToLocation(latLng: LatLng) {
    withContext(Dispatchers.Main) {
        xMap.moveCamera(latLng, 16.5f)
    }
}
