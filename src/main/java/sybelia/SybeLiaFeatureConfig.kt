/*
 * Carries area, source and two feature toggles from JSON; the toggles default to false but still
 * accept null.
 */
package sybelia

import com.google.gson.annotations.SerializedName

data class SybeLiaFeatureConfig(
    @SerializedName("area") val area: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("isProxyEnabled") val isProxyEnabled: Boolean? = false,
    @SerializedName("isBannerEnabled") val isBannerEnabled: Boolean? = false
)
