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
    var fromApi: Boolean = false,
    @SerializedName("rating") var rating: Float? = null,
    @SerializedName("user_ratings_total") var userRatingsTotal: Int? = null,
    @SerializedName("business_status") var businessStatusText: String? = null,
    @SerializedName("opening_hours") var openingHours: OpeningHours? = null,
    @SerializedName("photos") var photos: ArrayList<PlacePhoto>? = null
) {
    fun fetchPlaceId(): String? = placeId

    fun fetchPosition(): String? = position

    fun fetchQlubMenuUrl(): String? = qlubMenuUrl

    fun fetchQlubActive(): Boolean? = qlubActive

    fun fetchRating(): Float? = rating

    fun fetchUserRatingsTotal(): Int? = userRatingsTotal

    fun getBusinessStatus(): String? = businessStatusText

    fun fetchOpeningHours(): OpeningHours? = openingHours

    fun fetchPhotos(): ArrayList<PlacePhoto>? = photos
}
