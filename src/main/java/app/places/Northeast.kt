package app.places

import com.google.gson.annotations.SerializedName

/**
 * North-east corner of a place's viewport, as the places API returns it.
 */
data class Northeast(
    @SerializedName("lat") var lat: Double? = null,
    @SerializedName("lng") var lng: Double? = null
)
