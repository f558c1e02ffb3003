/*
 * Maps a payment registration reply from JSON through Gson, and every field is nullable, so a
 * missing key arrives as null.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

/**
 * Property names keep the JSON's snake_case except paymentId, which Gson fills from payment_id.
 */
data class TabbyPayRegistrationResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("merchant_urls") val merchant_urls: MerchantUrls?,
    @SerializedName("product_type") val product_type: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("web_url") val web_url: String?,
    @SerializedName("payment_id") val paymentId: String?
) {
    override fun toString(): String {
        return "TabbyPayRegistrationResponse(id=$id, merchant_urls=$merchant_urls, product_type=$product_type, status=$status, web_url=$web_url, paymentId=$paymentId)"
    }
}
