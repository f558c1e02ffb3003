/*
 * Stand-in for the Google map on a device without Google Play services (as here, under
 * Robolectric): the Google map fragment draws its tiles through Play services and never calls back
 * without them. This plain map draws nothing; it keeps a camera (target and zoom), moves it when the
 * app or a finger drag asks, and tells the app's camera listeners (move started, move, idle) as
 * Google's map does; markers keep what the app sets on them (position, rotation, icon) until
 * removed, and lines and shapes are accepted; nothing is drawn. MapContainer.create takes it only
 * where neither Google's nor Huawei's services are present.
 */
package gms

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.maps.api.GoogleMapWrapper
import app.maps.api.MapContainer
import app.maps.api.OnMapReadyListener
import app.maps.api.OnMarkerClickListener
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
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

class MapProvider {

    companion object Factory {
        fun create(target: LatLng, zoom: Float): MapContainer = PlainMapFragment().apply {
            arguments = Bundle().apply {
                putDouble("lat", target.latitude)
                putDouble("lng", target.longitude)
                putFloat("zoom", zoom)
            }
        }
    }
}

/** The map's container: a blank view that a finger can drag. */
class PlainMapFragment : Fragment(), MapContainer {

    private var callback: OnMapReadyListener? = null
    var map: PlainMap? = null
        private set

    override fun getFragment(): Fragment = this

    override fun setCallback(callback: OnMapReadyListener) {
        this.callback = callback
        map?.let { ready -> view?.post { callback.onMapReady(ready) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        val plain = PlainMap(LatLng(args.getDouble("lat"), args.getDouble("lng")), args.getFloat("zoom", 16f))
        val surface = object : View(inflater.context) {
            override fun onTouchEvent(event: MotionEvent): Boolean = plain.onTouch(event)
        }
        plain.view = surface
        map = plain
        callback?.let { cb -> surface.post { cb.onMapReady(plain) } }
        return surface
    }
}

/** The camera and listeners of the plain map, behind the app's map interface. */
class PlainMap(private var target: LatLng, private var zoom: Float) : GoogleMapWrapper {

    var view: View? = null
    /** The markers on the map, in the order they were added. */
    val markers = mutableListOf<PlainMarker>()
    private val main = Handler(Looper.getMainLooper())
    private var idleListener: GoogleMapWrapper.OnCameraIdleListener? = null
    private var moveStartedListener: GoogleMapWrapper.OnCameraMoveStartedListener? = null
    private var moveListener: GoogleMapWrapper.OnCameraMoveListener? = null
    private var lastX = 0f
    private var lastY = 0f

    /** A drag moves the camera against the finger; lifting the finger leaves the camera idle. */
    fun onTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                moveStartedListener?.onCameraMoveStarted(REASON_GESTURE)
            }
            MotionEvent.ACTION_MOVE -> {
                val (x, y) = worldPixels(target)
                target = fromWorldPixels(x - (event.x - lastX), y - (event.y - lastY))
                lastX = event.x
                lastY = event.y
                moveListener?.onCameraMove()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> idleListener?.onCameraIdle()
        }
        return true
    }

    /** A move the app asks for is reported as Google's map does: started, moved, idle. */
    private fun moveTo(location: LatLng, newZoom: Float = zoom) {
        target = location
        zoom = newZoom
        main.post {
            moveStartedListener?.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION)
            moveListener?.onCameraMove()
            idleListener?.onCameraIdle()
        }
    }

    // Web Mercator pixels of the whole world at the current zoom (256 px tiles).
    private fun worldSize(): Double = 256.0 * 2.0.pow(zoom.toDouble())

    private fun worldPixels(p: LatLng): Pair<Double, Double> {
        val size = worldSize()
        val x = (p.longitude + 180.0) / 360.0 * size
        val y = (1 - ln(tan(PI / 4 + Math.toRadians(p.latitude) / 2)) / PI) / 2 * size
        return x to y
    }

    private fun fromWorldPixels(x: Double, y: Double): LatLng {
        val size = worldSize()
        val lng = x / size * 360.0 - 180.0
        val lat = Math.toDegrees(2 * atan(exp(PI * (1 - 2 * y / size))) - PI / 2)
        return LatLng(lat, lng)
    }

    private fun centre(): Point = Point((view?.width ?: 0) / 2, (view?.height ?: 0) / 2)

    override fun moveCamera(location: LatLng, zoom: Float) = moveTo(location, zoom)

    override fun animateCamera(cameraPosition: CameraPosition, durationMs: Int) =
        moveTo(cameraPosition.build().center)

    override fun animateCameraTo(location: LatLng, zoom: Float) = moveTo(location, zoom)

    override fun stopAnimation() {}

    override fun setOnCameraIdleListener(listener: GoogleMapWrapper.OnCameraIdleListener) {
        idleListener = listener
    }

    override fun setOnCameraMoveStartedListener(listener: GoogleMapWrapper.OnCameraMoveStartedListener) {
        moveStartedListener = listener
    }

    override fun setOnCameraMoveListener(listener: GoogleMapWrapper.OnCameraMoveListener) {
        moveListener = listener
    }

    override fun addMarker(options: MarkerOptions2): MapMarker = MapMarker(PlainMarker(options.options, markers).also { markers.add(it) })

    override fun clear() = markers.clear()

    override fun newPolylineOptions(): PolylineOptions2 = PolylineOptions2()

    override fun addPolyline(options: PolylineOptions2): Polyline2 = Polyline2(inert(Polyline::class.java))

    override fun addPolylineBetween(options: PolygonOptions2, from: LatLng, to: LatLng): Polygon2 =
        Polygon2(inert(Polygon::class.java))

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {}

    override fun setLocationBias(location: LatLng) {}

    override fun toScreenCoordinates(latitude: Double, longitude: Double): kotlin.Pair<*, *> {
        val (x, y) = worldPixels(LatLng(latitude, longitude))
        val (cx, cy) = worldPixels(target)
        return kotlin.Pair((x - cx).toInt() + centre().x, (y - cy).toInt() + centre().y)
    }

    override fun toMapPoint(x: Int, y: Int): kotlin.Pair<*, *> {
        val (cx, cy) = worldPixels(target)
        val p = fromWorldPixels(cx + x - centre().x, cy + y - centre().y)
        return kotlin.Pair(p.latitude, p.longitude)
    }

    override fun addCircle(circleOptions: CircleOptions): Circle =
        Circle(inert(com.google.android.gms.maps.model.Circle::class.java))

    override fun createCircleOptions(): CircleOptions = CircleOptions()

    override fun setMapToolbarEnabled(enabled: Boolean) {}

    override fun setCenter(center: LatLng) = moveTo(center)

    override fun getCenter(): LatLng = target

    override fun setZoomGesturesEnabled(enabled: Boolean) {}

    override fun setMyLocationEnabled(enabled: Boolean) {}

    override fun setMyLocationButtonEnabled(enabled: Boolean) {}

    override fun setCompassEnabled(enabled: Boolean) {}

    override fun setIndoorEnabled(enabled: Boolean) {}

    override fun setBuildingsEnabled(enabled: Boolean) {}

    override fun setTrafficEnabled(enabled: Boolean) {}

    override fun setMinZoomPreference(minZoom: Float) {}

    override fun setMapStyle(options: MapStyleOptions2, isDarkModeOn: Boolean): Boolean = true

    override fun getZoomLevel(): Float = zoom

    override fun getDefaultOptions(): PolygonOptions2 = PolygonOptions2()

    override fun addPolygon(polygonOptions: PolygonOptions2): Polygon2 = Polygon2(inert(Polygon::class.java))

    override fun setOnMapLoadedListener(listener: GoogleMapWrapper.OnMapLoadedListener) {
        main.post { listener.onMapLoaded() }
    }

    override fun setOnMarkerClickListener(listener: OnMarkerClickListener) {}

    override fun onResume() {}

    override fun getCameraTarget(): LatLng = target

    override fun reset() {}

    override fun getCameraPosition(): CameraPosition = CameraPosition()

    override fun getUiSettings(): MarkerOptions2 = MarkerOptions2()

    override fun getProjection(): PolylineBuilder = PolylineBuilder()

    override fun createMapStyleOptions(context: Context, isDarkMode: Boolean): MapStyleOptions2 =
        MapStyleOptions2(MapStyleOptions("[]"))

    companion object {
        // Google's GoogleMap.OnCameraMoveStartedListener reasons.
        const val REASON_GESTURE = 1
        const val REASON_DEVELOPER_ANIMATION = 3

        init {
            // Google's map SDK sets up the factory of marker icons when it starts; here an icon
            // just wraps what it is made from (the bitmap, resource or colour).
            val setter = BitmapDescriptorFactory::class.java.methods.first {
                java.lang.reflect.Modifier.isStatic(it.modifiers) && it.parameterTypes.size == 1 && it.parameterTypes[0].isInterface
            }
            val type = setter.parameterTypes[0]
            setter.invoke(null, java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                if (method.returnType == IObjectWrapper::class.java) ObjectWrapper.wrap(args?.firstOrNull() ?: method.name) else null
            })
        }

        /**
         * A Google map object (marker, line, shape) over a delegate that draws nothing: each call
         * answers its type's default value.
         */
        private fun <T> inert(type: Class<T>): T {
            val constructor = type.constructors.first { it.parameterTypes.size == 1 && it.parameterTypes[0].isInterface }
            @Suppress("UNCHECKED_CAST")
            return constructor.newInstance(inertDelegate(type)) as T
        }

        /** The delegate that a Google map object's constructor takes, answering defaults. */
        fun inertDelegate(type: Class<*>): Any {
            val constructor = type.constructors.first { it.parameterTypes.size == 1 && it.parameterTypes[0].isInterface }
            val delegateType = constructor.parameterTypes[0]
            return java.lang.reflect.Proxy.newProxyInstance(delegateType.classLoader, arrayOf(delegateType)) { _, method, _ ->
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    java.lang.Float.TYPE -> 0f
                    java.lang.Double.TYPE -> 0.0
                    java.lang.Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    else -> null
                }
            }
        }
    }
}

/** A marker of the plain map: it keeps what the app sets on it and leaves the map when removed. */
class PlainMarker(options: MarkerOptions, private val markers: MutableList<PlainMarker>) :
    Marker(PlainMap.inertDelegate(Marker::class.java) as com.google.android.gms.internal.maps.zzah) {
    private var at: LatLng = options.position ?: LatLng(0.0, 0.0)
    private var turn = options.rotation
    private var opacity = options.alpha
    private var shown = options.isVisible
    private var data: Any? = null
    var icon: BitmapDescriptor? = options.icon
        private set

    override fun getPosition(): LatLng = at
    override fun setPosition(latLng: LatLng) { at = latLng }
    override fun getRotation(): Float = turn
    override fun setRotation(rotation: Float) { turn = rotation }
    override fun getAlpha(): Float = opacity
    override fun setAlpha(alpha: Float) { opacity = alpha }
    override fun isVisible(): Boolean = shown
    override fun setVisible(visible: Boolean) { shown = visible }
    override fun getTag(): Any? = data
    override fun setTag(tag: Any?) { data = tag }
    override fun setIcon(icon: BitmapDescriptor?) { this.icon = icon }
    override fun setAnchor(anchorU: Float, anchorV: Float) {}
    override fun remove() { markers.remove(this) }
    override fun equals(other: Any?): Boolean = this === other
    override fun hashCode(): Int = System.identityHashCode(this)
}
