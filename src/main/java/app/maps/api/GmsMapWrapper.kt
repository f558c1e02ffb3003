package app.maps.api

import android.content.Context
import android.graphics.Point
import app.maps.model.CameraPosition
import app.maps.model.Circle
import app.maps.model.CircleOptions
import app.maps.model.MapMarker
import app.maps.model.MapStyleOptions2
import app.maps.model.MarkerOptions2
import app.maps.model.Polygon2
import app.maps.model.PolygonOptions2
import app.maps.model.Polyline2
import app.maps.model.PolylineBuilder
import app.maps.model.PolylineOptions2
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions

/**
 * GoogleMapWrapper over a Google Maps GoogleMap, as handed out by MapFragment.
 */
class GmsMapWrapper(private val map: GoogleMap) : GoogleMapWrapper {

    /**
     * Point the map is biased to while no route is shown; setting it does not move the camera.
     */
    private var locationBias: LatLng? = null

    override fun moveCamera(location: LatLng, zoom: Float) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoom))
    }

    override fun animateCamera(cameraPosition: CameraPosition, durationMs: Int) {
        val update = CameraUpdateFactory.newLatLngBounds(cameraPosition.build(), 0)
        // A duration of 0 moves the camera at once.
        if (durationMs > 0) {
            map.animateCamera(update, durationMs, null)
        } else {
            map.moveCamera(update)
        }
    }

    override fun animateCameraTo(location: LatLng, zoom: Float) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom))
    }

    override fun stopAnimation() {
        map.stopAnimation()
    }

    override fun setOnCameraIdleListener(listener: GoogleMapWrapper.OnCameraIdleListener) {
        map.setOnCameraIdleListener { listener.onCameraIdle() }
    }

    override fun setOnCameraMoveStartedListener(listener: GoogleMapWrapper.OnCameraMoveStartedListener) {
        map.setOnCameraMoveStartedListener { reason -> listener.onCameraMoveStarted(reason) }
    }

    override fun setOnCameraMoveListener(listener: GoogleMapWrapper.OnCameraMoveListener) {
        map.setOnCameraMoveListener { listener.onCameraMove() }
    }

    override fun addMarker(options: MarkerOptions2): MapMarker = MapMarker(map.addMarker(options.options)!!)

    override fun clear() {
        map.clear()
    }

    override fun newPolylineOptions(): PolylineOptions2 = PolylineOptions2()

    override fun addPolyline(options: PolylineOptions2): Polyline2 = Polyline2(map.addPolyline(options.options))

    override fun addPolylineBetween(options: PolygonOptions2, from: LatLng, to: LatLng): Polygon2 =
        Polygon2(map.addPolygon(options.options.add(from, to)))

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        map.setPadding(left, top, right, bottom)
    }

    override fun setLocationBias(location: LatLng) {
        locationBias = location
    }

    override fun toScreenCoordinates(latitude: Double, longitude: Double): kotlin.Pair<*, *> {
        val point = map.projection.toScreenLocation(LatLng(latitude, longitude))
        return kotlin.Pair(point.x, point.y)
    }

    override fun toMapPoint(x: Int, y: Int): kotlin.Pair<*, *> {
        val latLng = map.projection.fromScreenLocation(Point(x, y))
        return kotlin.Pair(latLng.latitude, latLng.longitude)
    }

    override fun addCircle(circleOptions: CircleOptions): Circle = Circle(map.addCircle(circleOptions.options))

    override fun createCircleOptions(): CircleOptions = CircleOptions()

    override fun setMapToolbarEnabled(enabled: Boolean) {
        map.uiSettings.isMapToolbarEnabled = enabled
    }

    override fun setCenter(center: LatLng) {
        map.moveCamera(CameraUpdateFactory.newLatLng(center))
    }

    override fun getCenter(): LatLng = map.cameraPosition.target

    override fun setZoomGesturesEnabled(enabled: Boolean) {
        map.uiSettings.isZoomGesturesEnabled = enabled
    }

    @Suppress("MissingPermission")
    override fun setMyLocationEnabled(enabled: Boolean) {
        map.isMyLocationEnabled = enabled
    }

    override fun setMyLocationButtonEnabled(enabled: Boolean) {
        map.uiSettings.isMyLocationButtonEnabled = enabled
    }

    override fun setCompassEnabled(enabled: Boolean) {
        map.uiSettings.isCompassEnabled = enabled
    }

    override fun setIndoorEnabled(enabled: Boolean) {
        map.isIndoorEnabled = enabled
    }

    override fun setBuildingsEnabled(enabled: Boolean) {
        map.isBuildingsEnabled = enabled
    }

    override fun setTrafficEnabled(enabled: Boolean) {
        map.isTrafficEnabled = enabled
    }

    override fun setMinZoomPreference(minZoom: Float) {
        map.setMinZoomPreference(minZoom)
    }

    override fun setMapStyle(options: MapStyleOptions2, isDarkModeOn: Boolean): Boolean =
        map.setMapStyle(options.options)

    override fun getZoomLevel(): Float = map.cameraPosition.zoom

    override fun getDefaultOptions(): PolygonOptions2 = PolygonOptions2()

    override fun addPolygon(polygonOptions: PolygonOptions2): Polygon2 = Polygon2(map.addPolygon(polygonOptions.options))

    override fun setOnMapLoadedListener(listener: GoogleMapWrapper.OnMapLoadedListener) {
        map.setOnMapLoadedCallback { listener.onMapLoaded() }
    }

    override fun setOnMarkerClickListener(listener: OnMarkerClickListener) {
        map.setOnMarkerClickListener { marker -> listener.onMarkerClick(MapMarker(marker)) }
    }

    override fun onResume() {
    }

    override fun getCameraTarget(): LatLng = map.cameraPosition.target

    override fun reset() {
        map.setPadding(0, 0, 0, 0)
    }

    override fun getCameraPosition(): CameraPosition = CameraPosition()

    override fun getUiSettings(): MarkerOptions2 = MarkerOptions2()

    override fun getProjection(): PolylineBuilder = PolylineBuilder()

    /**
     * The app ships no style JSON, so both modes use the map's own style.
     */
    override fun createMapStyleOptions(context: Context, isDarkMode: Boolean): MapStyleOptions2 =
        MapStyleOptions2(MapStyleOptions("[]"))
}
