/*
 * Computes great-circle distances in meters with the haversine formula on a sphere of radius 6,371
 * km. Two threshold checks compare that Float result against a limit, and both limits are
 * inclusive.
 */
package distance

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object GeoDistance {

    fun distanceMeters(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double
    ): Float {

        val r = 6371000.0 // meters
        val dLat = Math.toRadians(lat2 - lat1)
        val dLnt = Math.toRadians(lon2 - lon1)

        // Here a is the squared half-chord between the points, and c is their angular distance in
        // radians. For example, points one degree of latitude apart give c = π/180, which is about
        // 111,195 m.
        val a =
            sin(dLat / 2) * sin(dLat / 2) +
                    cos(Math.toRadians(lat1)) *
                    cos(Math.toRadians(lat2)) *
                    sin(dLnt / 2) *
                    sin(dLnt / 2)

        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return (r * c).toFloat()
    }

    fun isWithin100m(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double
    ): Boolean {
        return distanceMeters(lat1, lon1, lat2, lon2) <= 100f
    }

    fun isWithinMeters(
        currentLat: Double,
        currentLng: Double,
        targetLat: Double,
        targetLng: Double,
        thresholdMeters: Int = 10
    ): Boolean {
        // The threshold defaults to 10 m, so a point exactly 10 m away counts as within range.
        return distanceMeters(currentLat,currentLng,targetLat,targetLng) <= thresholdMeters
    }

}
