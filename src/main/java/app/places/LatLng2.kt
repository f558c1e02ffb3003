package app.places

import com.google.gson.annotations.SerializedName

/**
 * A place's point, as the places API returns it.
 */
data class LatLng2(
    @SerializedName("lat") var latitude: Double,
    @SerializedName("lng") var longitude: Double
)
