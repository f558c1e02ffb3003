/*
 * Gson model for one promotion read from JSON, with each property mapped to its snake_case key;
 * toString lists all eight fields under the prefix Promotions.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and Gson
 * leaves keys absent from the JSON as empty strings, zero times and a null auto-apply flag.
 */
data class Promotion2(
        @SerializedName("promotion_id")
        val promotionId: String = "",

        @SerializedName("title")
        val title: String = "",

        @SerializedName("description")
        val description: String = "",

        @SerializedName("voucher_code")
        val voucherCode: String = "",

        @SerializedName("banner_url")
        val bannerURL: String = "",

        @SerializedName("start_time")
        val startTime: Long = 0,

        @SerializedName("expiry")
        val expiry: Long = 0,

        @SerializedName("auto_apply")
        val voucherAutoApply: Boolean? = null
) {
        override fun toString(): String {
                return "Promotions(promotionId=$promotionId, title=$title, description=$description, voucherCode=$voucherCode, bannerURL=$bannerURL, startTime=$startTime, expiry=$expiry, voucherAutoApply=$voucherAutoApply)"
        }
}
