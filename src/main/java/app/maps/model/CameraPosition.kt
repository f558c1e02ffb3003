package app.maps.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Bounds the camera is to show: every included point or route is kept in view.
 */
class CameraPosition(val builder: LatLngBounds.Builder = LatLngBounds.builder()) {
    fun include(point: LatLng): CameraPosition = apply { builder.include(point) }

    fun include(route: PolylineBuilder): CameraPosition = apply {
        route.points.forEach { builder.include(it) }
    }

    fun build(): LatLngBounds = builder.build()
}
