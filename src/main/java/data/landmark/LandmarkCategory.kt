package data.landmark

import com.google.gson.annotations.SerializedName
import me.com.bravono.utils.LanguageUtils

/**
 * A group of landmarks shown as one chip, such as airports or metro stations.
 */
data class LandmarkCategory(

	@field:SerializedName("title_en")
	var titleEn: String? = null,

	@field:SerializedName("title_ar")
	var titleAr: String? = null,

	@field:SerializedName("category_slug")
	var categorySlug: String? = null,

	@field:SerializedName("landmarks")
	var landmarks: ArrayList<Landmarks> = arrayListOf(),

	@field:SerializedName("landmarks_limit")
	var landmarksLimit: Int? = null
) {

	// Follows the current locale on each read, with no fallback between languages.
	val localTitle: String?
		get() = if (LanguageUtils.isArabicLocale()) titleAr else titleEn
}
