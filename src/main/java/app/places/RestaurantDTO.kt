package app.places

import com.google.gson.annotations.SerializedName

/**
 * One restaurant of a RestaurantResponse. keyword is a comma-separated string and position a
 * "lat,lng" string; RestaurantResponse.parseLocations turns them into types and geometry.
 */
data class RestaurantDTO(
    @SerializedName("place_id") var placeId: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("keyword") var keyword: String? = null,
    @SerializedName("types") var types: ArrayList<String>? = null,
    @SerializedName("position") var position: String? = null,
    @SerializedName("geometry") var geometry: Geometry? = null,
    @SerializedName("qlub_menu_url") var qlubMenuUrl: String? = null,
    @SerializedName("qlub_active") var qlubActive: Boolean? = null,
    var fromApi: Boolean = false
) {
    fun fetchPlaceId(): String? = placeId

    fun fetchPosition(): String? = position

    fun fetchQlubMenuUrl(): String? = qlubMenuUrl

    fun fetchQlubActive(): Boolean? = qlubActive
}
