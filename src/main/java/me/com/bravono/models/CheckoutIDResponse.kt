/*
 * Holds the checkout id and mada agreement id read from JSON; either stays null when its field is
 * missing.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class CheckoutIdResponse(
    @SerializedName("checkout_id")
    val checkoutId: String? = null,
    @SerializedName("mada_agreement_id")
    val madaAgreementId: String? = null,
)
