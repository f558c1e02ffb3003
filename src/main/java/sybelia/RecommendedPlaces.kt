/*
 * Gson model for a recommended place; every field is nullable and stays null when its JSON key is
 * absent.
 */
package sybelia

import com.google.gson.annotations.SerializedName

data class RecommendedPlaces(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    @SerializedName("optionValue")
    var optionValue: String? = null,
    @SerializedName("translationKey")
    var translationKey: String? = null,
    @SerializedName("qlubOnly")
    var qlubOnly: Boolean? = null)
