package app.places

import com.google.gson.annotations.SerializedName

data class RestaurantResponse(
    @SerializedName("html_attributions") var htmlAttributions: ArrayList<String> = ArrayList(),
    @SerializedName("next_page_token") var nextPageToken: String? = null,
    @SerializedName("page_number") var pageNumber: Int? = null,
    @SerializedName("page_size") var pageSize: Int? = null,
    @SerializedName("results") var results: ArrayList<RestaurantDTO> = ArrayList(),
    @SerializedName("status") var status: String? = null
) {

    /**
     * For each restaurant, splits its comma-separated keyword string into a list
     * (setting its flag), and parses its "lat,lng" position string into a [Geometry].
     */
    fun parseLocations() {
        for (r in results) {
            // Split the comma-separated keyword string into trimmed parts
            val kw = r.keyword?.split(",")?.map { it.trim() }
            // A null keyword leaves types and fromApi unchanged; an empty string still yields one
            // empty entry.
            if (kw != null) {
                r.types = ArrayList(kw)
                r.fromApi = true
            }
            val pos = r.fetchPosition()
            val coords = pos?.let {
                try {
                    // "40.7, -74.0" gives LatLng2(40.7, -74.0); parts beyond the second are
                    // ignored.
                    val parts = it.split(",").map { s -> s.trim().toDouble() }
                    LatLng2(parts[0], parts[1])
                } catch (_: Throwable) {
                    null
                }
            }
            if (coords != null) {
                r.geometry = Geometry(LatLng2(coords.latitude, coords.longitude))
            }
        }
    }
}
