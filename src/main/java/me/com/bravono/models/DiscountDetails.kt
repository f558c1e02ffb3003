/*
 * Discount details parsed from JSON by Gson; when a key is absent, type stays null and both
 * amounts stay zero.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class DiscountDetails(
    @SerializedName("type") val type: String? = null,
    @SerializedName("discount_value") val discountValue: Float = 0f,
    @SerializedName("max_discount") val maxDiscount: Float = 0f,
)
