package xmapmodel

import com.google.android.gms.maps.model.LatLng

/** The points of a line to draw on an [xmap.XMap]. */
class XPath {

    var points: List<LatLng> = emptyList()
        private set

    fun setPoints(points: List<LatLng>) {
        this.points = points
    }

    fun addPoint(lat: Double, lng: Double): XPath = apply { points = points + LatLng(lat, lng) }
    fun add(point: LatLng): XPath = apply { points = points + point }
    fun hasPoints(): Boolean = points.isNotEmpty()
    fun clear() {
        points = emptyList()
    }
}
