package me.com.bravono.infrastructure.service.utils.core

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import me.com.bravono.domain.ride.model.Position

object GeoUtils {

    /**
     * True when the two points lie at most [meters] apart (inclusive).
     */
    @JvmStatic
    fun positionToLatLng(position: Position): LatLng = LatLng(position.latitude, position.longitude)

    @JvmStatic
    fun isWithinDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double, meters: Int): Boolean {
        val result = FloatArray(1)
        Location.distanceBetween(lat1, lng1, lat2, lng2, result)
        return result[0] <= meters
    }

    /**
     * A point at exactly 0.0 on either axis is treated as no position.
     */
    @JvmStatic
    fun isValidLatLng(latLng: LatLng?): Boolean =
        latLng != null && latLng.latitude != 0.0 && latLng.longitude != 0.0

    @JvmStatic
    fun isValidLocation(location: Location?): Boolean =
        location != null && isValidLatLng(LatLng(location.latitude, location.longitude))

    @JvmStatic
    fun locationToLatLng(location: Location): LatLng = LatLng(location.latitude, location.longitude)

    @JvmStatic
    fun bearing(from: LatLng, to: LatLng): Float = BearingCalculator.getBearing(from, to)
}
