package app.places

import com.google.gson.annotations.SerializedName

/**
 * Location and viewport of a place.
 */
data class Geometry(
    @SerializedName("location") var location: LatLng2? = null,
    @SerializedName("viewport") var viewport: Viewport? = null
)
