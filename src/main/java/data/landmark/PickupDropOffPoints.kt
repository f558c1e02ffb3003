package data.landmark

import com.google.gson.annotations.SerializedName
import me.com.bravono.utils.LanguageUtils

/**
 * A door point of a landmark where a ride can start or end.
 */
data class PickupDropOffPoints(

	@field:SerializedName("point_name_en")
	var pointNameEn: String? = null,

	@field:SerializedName("point_name_ar")
	var pointNameAr: String? = null,

	@field:SerializedName("address_en")
	var addressEn: String? = null,

	@field:SerializedName("address_ar")
	var addressAr: String? = null,

	@field:SerializedName("latitude")
	var latitude: Double? = null,

	@field:SerializedName("longitude")
	var longitude: Double? = null
) {

	// Follows the current locale on each read, with no fallback between languages.
	val localPointName: String?
		get() = if (LanguageUtils.isArabicLocale()) pointNameAr else pointNameEn

	// Same locale rule as localPointName.
	val localAddress: String?
		get() = if (LanguageUtils.isArabicLocale()) addressAr else addressEn
}
