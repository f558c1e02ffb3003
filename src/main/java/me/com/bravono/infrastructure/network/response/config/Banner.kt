/*
 * Holds one banner entry that Gson fills from JSON by the SerializedName keys; every field is a
 * nullable String defaulting to null, including display order and duration.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

data class Banner
constructor(
    @SerializedName("banner_image_url") val bannerImageUrl: String? = null,
    @SerializedName("banner_service_param") val bannerServiceParam: String? = null,
    @SerializedName("banner_cta") val bannerCta: String? = null,
    @SerializedName("cta_link") val ctaLink: String? = null,
    @SerializedName("display_order") val displayOrder: String? = null,
    @SerializedName("duration_in_seconds") val durationInSeconds: String? = null
)
