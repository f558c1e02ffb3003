package xmapmodel

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/** A marker on an [xmap.XMap]. */
class XMarker(private val marker: Marker) {

    val position: LatLng
        get() = marker.position

    fun setPosition(position: LatLng) {
        marker.position = position
    }

    fun anchor(anchorU: Float, anchorV: Float) {
        marker.setAnchor(anchorU, anchorV)
    }

    fun getRotation(): Float = marker.rotation

    fun setVisible(visible: Boolean) {
        marker.isVisible = visible
    }

    fun rotation(rotation: Float) {
        marker.rotation = rotation
    }

    fun remove() {
        marker.remove()
    }
}
