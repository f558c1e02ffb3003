package app.maps.model

import com.google.android.gms.maps.model.Polyline

/**
 * A polyline drawn on the map.
 */
class Polyline2(val polyline: Polyline) {
    fun remove() {
        polyline.remove()
    }
}
