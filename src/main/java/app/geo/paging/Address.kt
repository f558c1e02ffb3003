/*
 * Gson model of one address entry: display text, title, place identifier and nested coordinates.
 */
package app.geo.paging

import com.google.gson.annotations.SerializedName

data class Address(
    @SerializedName("address")
    val address: String,

    @SerializedName("coordinates")
    val coordinates: Coordinates,

    @SerializedName("place_id")
    val placeId: String,

    @SerializedName("title")
    val title: String
)
