package data.landmark

import com.google.gson.annotations.SerializedName

/**
 * One vertex of a landmark's polygon; a missing coordinate stays null.
 */
data class Polygon2(

	@field:SerializedName("latitude")
	var latitude: Double? = null,

	@field:SerializedName("longitude")
	var longitude: Double? = null
)
