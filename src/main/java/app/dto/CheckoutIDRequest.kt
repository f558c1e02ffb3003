/*
 * Gson payload of amount, currency and payment options, each nullable and null by default; with
 * Gson's default settings, null fields are left out of the JSON.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class CheckoutIdRequest(
    @SerializedName("amount") val amount : Double? = null,
    @SerializedName("paymentMethod") val paymentMethod : String? = null ,
    @SerializedName("currency") val currency : String? = null ,
    @SerializedName("createRegistration") val createRegistration : Boolean? = null ,
    @SerializedName("paymentType") val paymentType : String? = null ,
    @SerializedName("cardType") val cardType : String? = null
)
