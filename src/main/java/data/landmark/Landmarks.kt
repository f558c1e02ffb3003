/*
 * Holds one landmark record as Gson maps it from JSON, with paired English and Arabic text for
 * names, addresses and push messages. The derived properties and methods below choose between each
 * pair through LanguageUtils.isArabicLocale(). They check the locale on every access, so results
 * follow the locale in force at the time of the call.
 */
package data.landmark

import com.google.gson.annotations.SerializedName
import me.com.bravono.utils.LanguageUtils
import me.com.bravono.v3.landmark.data.model.landmarkresponse.Instructions

/**
 * Every parameter has a default, so Kotlin gives the class a no-argument constructor; when the
 * JSON omits polygon or pickup_dropoff_points, those lists stay empty rather than null.
 */
data class Landmarks(
    @SerializedName(value = "id") var id: String? = null,
    @SerializedName(value = "landmark_name_en") var landmarkNameEn: String? = null,
    @SerializedName(value = "landmark_address_en") var landmarkAddressEn: String? = null,
    @SerializedName(value = "landmark_name_ar") var landmarkNameAr: String? = null,
    @SerializedName(value = "landmark_address_ar") var landmarkAddressAr: String? = null,
    @SerializedName(value = "landmark_type") var landmarkType: String? = null,
    @SerializedName(value = "country") var country: String? = null,
    @SerializedName(value = "area_code") var areaCode: String? = null,
    @SerializedName(value = "doorpoints_visible") var doorPointsVisible: Boolean? = null,
    @SerializedName(value = "category_slug") var categorySlug: String? = null,
    @SerializedName(value = "polygon") var polygon: ArrayList<Polygon2> = arrayListOf(),
    @SerializedName(value = "location_coordinates") var locationCoordinates: Coordinates? = null,
    @SerializedName(value = "default_coordinates") var defaultCoordinates: Coordinates? = null,
    @SerializedName(value = "pickup_dropoff_points") var pickupDropOffPoints: ArrayList<PickupDropOffPoints> = arrayListOf(),
    @SerializedName(value = "active") var active: Boolean? = null,
    @SerializedName(value = "created_at") var createdAt: String? = null,
    @SerializedName(value = "updated_at") var updatedAt: String? = null,
    @SerializedName(value = "created_by") var createdBy: String? = null,
    @SerializedName(value = "updated_by") var updatedBy: String? = null,
    @SerializedName(value = "instructions") var instructions: List<Instructions>? = null,
    @SerializedName(value = "push_title_en") var pushTitleEn: String? = null,
    @SerializedName(value = "push_title_ar") var pushTitleAr: String? = null,
    @SerializedName(value = "push_body_en") var pushBodyEn: String? = null,
    @SerializedName(value = "push_body_ar") var pushBodyAr: String? = null,
) {

    // There is no fallback between languages: under an Arabic locale with landmarkAddressAr null,
    // this returns null even when landmarkAddressEn is set.
    val landmarkAddress: String?
        get() = if (LanguageUtils.isArabicLocale()) landmarkAddressAr else landmarkAddressEn

    // Uses the same locale rule as landmarkAddress, applied to the name pair, and likewise has no
    // fallback.
    val landmarkName: String?
        get() = if (LanguageUtils.isArabicLocale()) landmarkNameAr else landmarkNameEn

    // Passing isArabic picks the language regardless of the device locale; when it is omitted, the
    // default is read from LanguageUtils at each call.
    fun getPushBody(isArabic: Boolean = LanguageUtils.isArabicLocale()) =
        if (isArabic) pushBodyAr
        else pushBodyEn

    // Mirrors getPushBody for the title pair, so giving both the same isArabic keeps the title and
    // body in one language.
    fun getPushTitle(isArabic: Boolean = LanguageUtils.isArabicLocale()) =
        if (isArabic) pushTitleAr
        else pushTitleEn
}
