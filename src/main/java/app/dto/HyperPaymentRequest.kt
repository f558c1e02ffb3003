/*
 * Models a payment request whose six fields are all nullable and default to null, so a caller can
 * leave any of them unset.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class HyperPaymentRequest(
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("cardType") val cardType: String? = null,
    @SerializedName("registrationId") val registrationId: String? = null,
    @SerializedName("paymentMethod") val paymentMethod: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("paymentType") val paymentType: String? = null
)
