package app.maps.model

import com.google.android.gms.maps.model.PolylineOptions

/**
 * Style and path of a polyline to be added with GoogleMapWrapper.addPolyline.
 */
class PolylineOptions2(val options: PolylineOptions = PolylineOptions()) {
    fun width(width: Float): PolylineOptions2 = apply { options.width(width) }

    fun path(route: PolylineBuilder): PolylineOptions2 = apply { options.addAll(route.points) }

    fun color(color: Int): PolylineOptions2 = apply { options.color(color) }

    fun geodesic(geodesic: Boolean): PolylineOptions2 = apply { options.geodesic(geodesic) }
}
