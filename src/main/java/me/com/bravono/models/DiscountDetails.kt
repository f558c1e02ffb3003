package me.com.bravono.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing amounts stay 0f.
 */
data class DiscountDetails(
    @SerializedName("type") private val type: String? = null,
    @SerializedName("discount_value") private val discountValue: Float = 0f,
    @SerializedName("max_discount") private val maxDiscount: Float = 0f,
)
