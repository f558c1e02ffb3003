/*
 * Stand-in for the Huawei map container (Huawei's map SDK is not served here). It is only reached
 * where Huawei Mobile Services are present, which is never the case on this machine; it then shows
 * the Google map container, which the caller positions once the map is ready.
 */
package hms

import app.maps.api.MapContainer
import app.maps.api.MapFragment
import com.google.android.gms.maps.model.LatLng

class MapProvider {

    companion object Factory {
        @Suppress("UNUSED_PARAMETER")
        fun create(target: LatLng, zoom: Float): MapContainer = MapFragment()
    }
}
