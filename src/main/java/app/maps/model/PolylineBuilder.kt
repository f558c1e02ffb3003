package app.maps.model

import com.google.android.gms.maps.model.LatLng

/**
 * The points of a route, in order.
 */
class PolylineBuilder {
    val points: MutableList<LatLng> = mutableListOf()

    /**
     * A route needs at least two points to be drawn or fitted.
     */
    val isValid: Boolean
        get() = points.size > 1

    fun addPoint(latitude: Double, longitude: Double): PolylineBuilder = apply {
        points.add(LatLng(latitude, longitude))
    }
}
