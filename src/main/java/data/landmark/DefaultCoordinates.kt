/*
 * Holds a Gson-mapped longitude and latitude pair, both nullable and null until set.
 */
package data.landmark

import com.google.gson.annotations.SerializedName

data class Coordinates(

	@field:SerializedName("longitude")
	var longitude: Double? = null,

	@field:SerializedName("latitude")
	var latitude: Double? = null
)
