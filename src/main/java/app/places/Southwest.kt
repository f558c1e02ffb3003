/*
 * Holds a Gson-mapped latitude and longitude pair, either of which stays null when absent.
 */
package app.places

import com.google.gson.annotations.SerializedName

data class Southwest(
    @SerializedName("lat") var lat: Double? = null,
    @SerializedName("lng") var lng: Double? = null
)
