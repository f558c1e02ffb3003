package app.maps.model

import com.google.android.gms.maps.model.Marker

/**
 * A marker placed on the map.
 */
class MapMarker(val marker: Marker) {
    fun setRotation(rotation: Float) {
        marker.rotation = rotation
    }

    fun setVisible(visible: Boolean) {
        marker.isVisible = visible
    }

    fun setTag(tag: Any?) {
        marker.tag = tag
    }

    fun setAnchor(anchorU: Float, anchorV: Float) {
        marker.setAnchor(anchorU, anchorV)
    }

    fun remove() {
        marker.remove()
    }
}
