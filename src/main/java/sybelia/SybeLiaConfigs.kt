/*
 * Holds search settings mapped from snake_case JSON keys; radius, type and ranking are kept as
 * strings, and the three Boolean switches default to null, not false.
 */
package sybelia

import com.google.gson.annotations.SerializedName

data class SybeLiaConfigs(
    @SerializedName("exclude_on_rating") var excludeOnRating: String? = null,
    @SerializedName("radius")var radius: String? = null,
    @SerializedName("type")var type: String? = null,
    @SerializedName("ranking")var ranking: String? = null,
    @SerializedName("only_open_now")var onlyOpenNow: Boolean? = null,
    @SerializedName("operational_only")var operationalOnly:Boolean? = null,
    @SerializedName("top_rated")var topRated: Boolean? = null
)
