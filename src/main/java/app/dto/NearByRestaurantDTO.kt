/*
 * Holds nearby-restaurant search parameters for Gson, with location, paging, sorting and filter
 * values under the JSON keys named by each @SerializedName.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a caller names only what it sets, as in
 * NearByRestaurantDTO(latitude = 25.2, longitude = 55.3); with Gson's default settings the null
 * fields are left out of the JSON.
 */
data class NearByRestaurantDTO(
    @SerializedName("radius")
    val radius: String? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("keyword")
    val keyword: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("rankby")
    val rankBy: String? = null,
    @SerializedName("pagetoken")
    val pageToken: String? = null,
    @SerializedName("language")
    val language: String? = null,

    @SerializedName("baseUrl")
    val baseUrl: String? = null,


    @SerializedName("page_number")
    val pageNumber: Int? = null,


    @SerializedName("page_size")
    val pageSize: Int? = null,


    @SerializedName("sort_by")
    val sortBy: String? = null,

    @SerializedName("area")
    val area: String? = null,
    @SerializedName("rating")
    val rating: String? = null,

    @SerializedName("qlub_only")
    val qlubOnly: Boolean? = null
)
