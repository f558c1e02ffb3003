package xmapmodel

import com.google.android.gms.maps.model.PolylineOptions

/** Options of a line to add to an [xmap.XMap]. */
class XPolylineOptions(val options: PolylineOptions) {

    fun add(path: XPath): XPolylineOptions = apply { options.addAll(path.points) }

    fun points(path: XPath): XPolylineOptions = add(path)

    fun color(color: Int): XPolylineOptions = apply { options.color(color) }

    fun width(width: Float): XPolylineOptions = apply { options.width(width) }

    fun geodesic(geodesic: Boolean): XPolylineOptions = apply { options.geodesic(geodesic) }
}
