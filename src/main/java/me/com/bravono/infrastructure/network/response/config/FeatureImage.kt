/*
 * Holds one image string per language key, ar and en, both nullable.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

data class FeatureImage(
    @SerializedName("ar")
    var ar: String? = null,
    @SerializedName("en")
    var en: String? = null
)
