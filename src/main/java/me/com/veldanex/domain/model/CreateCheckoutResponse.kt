package me.com.veldanex.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Reply to payments/pay. checkoutId starts the card payment; paymentId is kept for the later
 * pay-status query; checkoutUrl is the hosted page for web checkouts. A missing key leaves null.
 */
@Parcelize
data class CreateCheckoutResponse(
    @SerializedName("paymentId")
    val paymentId: String? = null,
    @SerializedName("checkoutId")
    val checkoutId: String? = null,
    @SerializedName("checkoutUrl")
    val checkoutUrl: String? = null
) : Parcelable
