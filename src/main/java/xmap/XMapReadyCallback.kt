package xmap

/** Told once the map of an [XMapFragment] can be used. */
interface XMapReadyCallback {
    fun onMapReady(map: XMap)
}
