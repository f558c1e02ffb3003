/*
 * Gson-mapped landmark response whose records and station-detail categories merge into one list,
 * deduplicated by title.
 */
package data.landmark

import com.google.gson.annotations.SerializedName

data class LandMarksModel (

	@field:SerializedName("records")
	var records: ArrayList<LandmarkCategory> = arrayListOf(),

	@field:SerializedName("rcrc_details")
	var rcrcDetails: RCRCStations? = null,

	@field:SerializedName("flow")
	var flow: String? = null
){

	/**
	 * Combines main list and RC list, removes
	 *  duplicates
	 */
	fun getDistinctRecords(): ArrayList<LandmarkCategory> {
		// The first item seen wins, so records take priority over station categories. For example,
		// "Park " and "park" keep only the first. All items with a null title share one key.
		return (records + (rcrcDetails?.categories.orEmpty()).filterNotNull())
			.distinctBy { it.localTitle?.trim()?.lowercase() }
			.toCollection(ArrayList())
	}
}
