/*
 * Describes a package subscription request, mapping payment method, package, card and status to
 * the JSON keys given by each @SerializedName.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * All four fields default to null.
 */
data class SubscribePackage(
    @SerializedName("payment_method")
    val paymentMethod: String? = null,
    @SerializedName("package_id")
    val packageID: String? = null,
    @SerializedName("card_id")
    val cardID: String? = null,
    @SerializedName("status")
    val status: String? = null
)
