package app.maps.model

import com.google.android.gms.maps.model.Polygon

/**
 * A polygon drawn on the map.
 */
class Polygon2(val polygon: Polygon) {
    fun remove() {
        polygon.remove()
    }
}
