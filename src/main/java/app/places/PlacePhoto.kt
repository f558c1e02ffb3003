package app.places

import com.google.gson.annotations.SerializedName

/**
 * One photo of a place: the reference to request it with and its size in pixels.
 */
data class PlacePhoto(
    @SerializedName("photo_reference") var photoReference: String? = null,
    @SerializedName("width") var width: Int? = null,
    @SerializedName("height") var height: Int? = null
)
