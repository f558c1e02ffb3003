/*
 * Gson model holding nullable cancel, failure and success strings.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class MerchantUrls(
    @SerializedName("cancel")
    val cancel: String?,
    @SerializedName("failure")
    val failure: String?,
    @SerializedName("success")
    val success: String?
)
