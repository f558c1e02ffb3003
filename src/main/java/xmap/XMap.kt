package xmap

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import xmapmodel.XMarker
import xmapmodel.XMarkerOptions
import xmapmodel.XPath
import xmapmodel.XPolyline
import xmapmodel.XPolylineOptions

/**
 * The map of the ride screens, over a Google map.
 */
class XMap(private val map: GoogleMap) {

    interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)
    }

    interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    interface OnMapLoadedListener {
        fun onMapLoaded()
    }

    interface OnMarkerClickListener {
        fun onMarkerClick(marker: XMarker): Boolean
    }

    interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }

    fun setOnMapClickListener(listener: OnMapClickListener) {
        map.setOnMapClickListener { listener.onMapClick(it) }
    }

    /** The camera's zoom now. */
    fun currentZoom(): Float = map.cameraPosition.zoom

    fun setZoom(zoom: Float) {
        map.moveCamera(CameraUpdateFactory.zoomTo(zoom))
    }

    fun setMyLocationEnabled(enabled: Boolean) {
        try {
            map.isMyLocationEnabled = enabled
        } catch (e: SecurityException) {
            // Without the location permission the blue dot stays off.
        }
    }

    fun setTrafficEnabled(enabled: Boolean) {
        map.isTrafficEnabled = enabled
    }

    fun setRotateGesturesEnabled(enabled: Boolean) {
        map.uiSettings.isRotateGesturesEnabled = enabled
    }

    fun setMapToolbarEnabled(enabled: Boolean) {
        map.uiSettings.isMapToolbarEnabled = enabled
    }

    fun setCompassEnabled(enabled: Boolean) {
        map.uiSettings.isCompassEnabled = enabled
    }

    fun setZoomControlsEnabled(enabled: Boolean) {
        map.uiSettings.isZoomControlsEnabled = enabled
    }

    fun setBuildingsEnabled(enabled: Boolean) {
        map.isBuildingsEnabled = enabled
    }

    fun setMyLocationButtonEnabled(enabled: Boolean) {
        map.uiSettings.isMyLocationButtonEnabled = enabled
    }

    fun setTiltGesturesEnabled(enabled: Boolean) {
        map.uiSettings.isTiltGesturesEnabled = enabled
    }

    fun setScrollGesturesEnabled(enabled: Boolean) {
        map.uiSettings.isScrollGesturesEnabled = enabled
    }

    fun setZoomGesturesEnabled(enabled: Boolean) {
        map.uiSettings.isZoomGesturesEnabled = enabled
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener) {
        map.setOnMarkerClickListener { listener.onMarkerClick(XMarker(it)) }
    }

    /** Moves the camera to [target], keeping the zoom. */
    fun moveCamera(target: LatLng) {
        map.moveCamera(CameraUpdateFactory.newLatLng(target))
    }

    /** Whether [point] lies in the part of the map now on screen. */
    fun isInView(point: LatLng): Boolean = map.projection.visibleRegion.latLngBounds.contains(point)

    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener) {
        map.setOnCameraMoveStartedListener { reason -> listener.onCameraMoveStarted(reason) }
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener) {
        map.setOnCameraIdleListener { listener.onCameraIdle() }
    }

    fun setOnMapLoadedListener(listener: OnMapLoadedListener) {
        map.setOnMapLoadedCallback { listener.onMapLoaded() }
    }

    fun moveCamera(target: LatLng, zoom: Float) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom))
    }

    fun stopAnimation() {
        map.stopAnimation()
    }

    /** Moves the camera to show [bounds], animated over [durationMs]. */
    fun animateCamera(bounds: LatLngBounds.Builder, durationMs: Int) {
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0), durationMs, null)
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        map.setPadding(left, top, right, bottom)
    }

    /** The point the camera looks at. */
    fun currentLatLng(): LatLng? = map.cameraPosition.target

    fun newBounds(): LatLngBounds.Builder = LatLngBounds.builder()

    fun fitBounds(bounds: LatLngBounds.Builder, padding: Int) {
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding))
    }

    fun markerOptions(): XMarkerOptions = XMarkerOptions(MarkerOptions())

    fun addMarker(options: XMarkerOptions): XMarker? = map.addMarker(options.options)?.let { XMarker(it) }

    /** An empty path to fill with points. */
    fun polyline(): XPath? = XPath()

    fun newPath(): XPath = XPath()

    fun polylineOptions(): XPolylineOptions? = XPolylineOptions(PolylineOptions())

    fun newPolylineOptions(): XPolylineOptions = XPolylineOptions(PolylineOptions())

    fun addPolyline(options: XPolylineOptions): XPolyline? = XPolyline(map.addPolyline(options.options))
}
