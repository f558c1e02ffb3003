/*
 * Holds one position as Gson-mapped latitude, longitude and an optional geohash.
 */
package app.position

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Gson or callers can build an instance with no arguments, which
 * gives 0.0 and 0.0 and a null geohash.
 */
data class PositionDTO(
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0,
    @SerializedName("geohash")
    var geohash: String? = null
)
