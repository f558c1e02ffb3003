/*
 * Adapts the Google support map fragment to MapContainer, wrapping the ready map in GmsMapWrapper
 * before passing it to the callback.
 */
package app.maps.api

import com.google.android.gms.maps.SupportMapFragment

class MapFragment : SupportMapFragment(), MapContainer {
    override fun getFragment() = this

    override fun setCallback(callback: OnMapReadyListener) {
        getMapAsync { callback.onMapReady(GmsMapWrapper(it)) }
    }
}
