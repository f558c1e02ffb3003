package xmapmodel

import com.google.android.gms.maps.model.Polyline

/** A line drawn on an [xmap.XMap]. */
class XPolyline(private val polyline: Polyline) {

    fun remove() {
        polyline.remove()
    }
}
