package me.com.bravono.infrastructure.service.utils.core

import android.content.Context
import android.location.LocationManager
import com.github.davidmoten.geo.GeoHash
import com.google.android.gms.maps.model.LatLng

object BearingCalculator {

    /**
     * Compass bearing in degrees (0..360, 0 = north) of the great-circle path from [from] to [to].
     */
    @JvmStatic
    fun getBearing(from: LatLng, to: LatLng): Float {
        val lat1 = Math.toRadians(from.latitude)
        val lat2 = Math.toRadians(to.latitude)
        val dLng = Math.toRadians(to.longitude - from.longitude)
        val y = Math.sin(dLng) * Math.cos(lat2)
        val x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)
        return ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360).toFloat()
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Centre of the geohash cell, or null when the geohash cannot be decoded.
     */
    /**
     * A "lat,lng" text as a LatLng, or null when it does not hold two numbers.
     */
    @JvmStatic
    fun parseLatLng(location: String): LatLng? {
        val parts = location.split(",").mapNotNull { it.trim().toDoubleOrNull() }
        return if (parts.size == 2) LatLng(parts[0], parts[1]) else null
    }

    @JvmStatic
    fun decodeGeohash(geohash: String): LatLng? = try {
        val decoded = GeoHash.decodeHash(geohash)
        LatLng(decoded.lat, decoded.lon)
    } catch (e: Exception) {
        null
    }
}
