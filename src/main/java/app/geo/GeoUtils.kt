/*
 * Top-level helpers for map geometry and screen layout. Distance helpers use either the platform
 * Location API, the maps utility SphericalUtil or a haversine formula. Polygon helpers buffer a
 * polygon and hit-test points against a list of polygons. The remaining functions turn a drawable
 * into a bitmap and work out the bottom navigation inset.
 */
package app.geo

import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import androidx.core.graphics.createBitmap
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.map.event.PolyGonUIState
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.provider.Settings
import android.view.Window
import com.google.android.gms.maps.model.LatLng
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Removes every "SR" together with the whitespace around it, even inside words, so "Main SR Road"
 * becomes "MainRoad". Null input gives an empty string.
 */
fun removeSrMarker(input: String?): String {
  return input?.replace(Regex("\\s*SR\\s*"), "")?.trim() ?: ""
}
fun distanceMeters(from: LatLng, to: LatLng): Float {
    // Location.distanceBetween writes the distance in meters into results[0].
    val results = FloatArray(1)
  Location.distanceBetween(
    from.latitude,
    from.longitude,
    to.latitude,
    to.longitude,
    results
  )
    return results[0]
}

/**
 * Averages raw degrees, so points at longitude 179 and -179 give longitude 0.
 */
fun List<LatLng>.centroid(): LatLng? {
    if (isEmpty()) return null
    val lat = sumOf { it.latitude } / size
    val lng = sumOf { it.longitude } / size
    return LatLng(lat, lng)
}


/**
 * Haversine great-circle distance in meters, using a mean Earth radius of 6371 km.
 */
fun greatCircleDistance(start: LatLng, end: LatLng): Double {
  val earthRadius = 6371000.0 // meters
  val lat1 = Math.toRadians(start.latitude)
  val lat2 = Math.toRadians(end.latitude)
  val deltaLat = Math.toRadians(end.latitude - start.latitude)
  val deltaLng = Math.toRadians(end.longitude - start.longitude)

  val a = sin(deltaLat / 2).pow(2) +
          cos(lat1) * cos(lat2) *
          sin(deltaLng / 2).pow(2)
  // c is the central angle in radians, so the distance is radius times c.
  val c = 2 * atan2(sqrt(a), sqrt(1 - a))
  return earthRadius * c
}


/**
 * Returns target itself when points is empty. The strict < keeps the earliest point when two are
 * equally near.
 */
fun findNearestPoint(target: LatLng, points: List<LatLng>): LatLng {
  var nearest: LatLng = points.getOrNull(0) ?: return target
  var distance = SphericalUtil.computeDistanceBetween(target, nearest)

    points.forEach { point ->
        val nextDistance = SphericalUtil.computeDistanceBetween(target, point)
        if (nextDistance < distance) {
            nearest = point
            distance = nextDistance
        }
    }

    return nearest
}

/**
 * For each edge, including the closing edge from the last vertex back to the first through the
 * modulo, both ends are offset sideways by bufferMeters on each side. Each edge adds four points,
 * and the first point is repeated at the end, giving 4n+1 points for n vertices. An empty polygon
 * throws at first().
 */
fun bufferPolygon(polygon: List<LatLng>, bufferMeters: Double): List<LatLng> {
    val buffered = mutableListOf<LatLng>()

  polygon.forEachIndexed { i, p1 ->
    val p2 = polygon[(i + 1) % polygon.size]
    val heading = SphericalUtil.computeHeading(p1, p2)
    val perpLeft = heading - 90
    val perpRight = heading + 90

    val p1Left = SphericalUtil.computeOffset(p1, bufferMeters, perpLeft)
    val p1Right = SphericalUtil.computeOffset(p1, bufferMeters, perpRight)
    val p2Left = SphericalUtil.computeOffset(p2, bufferMeters, perpLeft)
    val p2Right = SphericalUtil.computeOffset(p2, bufferMeters, perpRight)

    buffered.add(p1Left!!)
    buffered.add(p2Left!!)
    buffered.add(p2Right!!)
    buffered.add(p1Right!!)
    }

    // Close the loop
    buffered.add(buffered.first())
    return buffered
}

/**
 * Returns the first non-null polygon that contains the point or lies within 20 m of one of its
 * edges, using geodesic edges. A null list gives null.
 */
fun findItemAtPoint(point: LatLng, polygons: List<PolyGonUIState?>?): PolyGonUIState? {
    return polygons?.firstOrNull {
        it != null && (PolyUtil.containsLocation(
            point,
            it.polyGon,
            true
        ) ||
                PolyUtil.isLocationOnEdge(
                    point, it.polyGon, true, 20.0
                ))
    }
}
/**
 * The bitmap takes the drawable's intrinsic size. An id that resolves to no drawable throws at the
 * !!.
 */
fun drawableToBitmap(context: Context, drawableId: Int): Bitmap {
    val drawable = ContextCompat.getDrawable(context, drawableId)
    val bitmap = createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Looks up the platform's dimension resource by name for the current orientation and returns 0
 * when no such resource exists.
 */
fun getNavigationBarHeight(context: Context): Int {
    val resources = context.resources
    val orientation = resources.configuration.orientation
    val resourceId = resources.getIdentifier(
        if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height"
        else "navigation_bar_height_landscape",
        "dimen",
        "android"
    )
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else 0
}


/**
 * With gesture navigation this returns the live navigation-bar inset, or 0 when the decor view has
 * no insets yet. Otherwise it returns the resource height from getNavigationBarHeight, whatever
 * the actual inset is.
 */
fun getBottomInset(
    context : Context,
    window : Window
): Int {
    val navHeightPx = ViewCompat.getRootWindowInsets(window.decorView)
        ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
    var navBottom = navHeightPx
    if (!isGestureNavigation(context)) {
        navBottom = getNavigationBarHeight(context)
    }
    return navBottom
}

/**
 * Only a stored value of 2 counts as gesture navigation, and a missing setting reads as 0.
 */
fun isGestureNavigation(context: Context): Boolean {
    return Settings.Secure.getInt(
        context.contentResolver,
        "navigation_mode",
        0
    ) == 2
}


/**
 * Uses a 0.5 m threshold and stops at the first match. An empty list gives false.
 */
fun List<LatLng>.isNearAnyPoint(point: LatLng): Boolean {
    for (matchedPoint in this) {
        if (isWithinDistance(point, matchedPoint, 0.5f)) {
            return true
        }
    }
    return false
}

/**
 * The provider names only label the Location objects. A distance exactly equal to the threshold
 * still counts as within.
 */
fun isWithinDistance(p1: LatLng, p2: LatLng, thresholdMeters: Float = 10f): Boolean {
    val loc1 = Location("Point1")
    loc1.setLatitude(p1.latitude)
    loc1.setLongitude(p1.longitude)

    val loc2 = Location("Point2")
    loc2.setLatitude(p2.latitude)
    loc2.setLongitude(p2.longitude)

    val distance = loc1.distanceTo(loc2)
    return distance <= thresholdMeters
}

/**
 * Same computation, default threshold and inclusive comparison as isWithinDistance.
 */
fun isWithinDistanceLenient(p1: LatLng, p2: LatLng, thresholdMeters: Float = 10f): Boolean {
    val loc1 = Location("Point1")
    loc1.setLatitude(p1.latitude)
    loc1.setLongitude(p1.longitude)

    val loc2 = Location("Point2")
    loc2.setLatitude(p2.latitude)
    loc2.setLongitude(p2.longitude)

    val distance = loc1.distanceTo(loc2)
    return distance <= thresholdMeters
}
