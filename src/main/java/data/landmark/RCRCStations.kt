package data.landmark

import com.google.gson.annotations.SerializedName

/**
 * RCRC station categories of an area and the RCRC flow they belong to.
 */
data class RCRCStations(

	@field:SerializedName("categories")
	var categories: List<LandmarkCategory?>? = null,

	@field:SerializedName("flow")
	var flow: String? = null
)
