/*
 * Stand-in for the Huawei map container (Huawei's map SDK is not served here). It is only reached
 * where Huawei Mobile Services are present (on this machine only where a test installs HMS Core);
 * as the SDK's tiles can't be had, it gives the plain map of gms.MapProvider, at the given target
 * and zoom.
 */
package hms

import app.maps.api.MapContainer
import com.google.android.gms.maps.model.LatLng

class MapProvider {

    companion object Factory {
        fun create(target: LatLng, zoom: Float): MapContainer = gms.MapProvider.create(target, zoom)
    }
}
