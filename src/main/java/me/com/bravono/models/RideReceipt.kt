package me.com.bravono.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The charges of a finished ride as the receipt lists them. Every value is nullable; a key missing
 * from the JSON stays null.
 */
@Parcelize
data class RideReceipt(
    @SerializedName("subtotal")
    var subtotal: Double? = null,

    @SerializedName("promotion_discount")
    var promotionDiscount: Double? = null,

    @SerializedName("cancellation_fee")
    var cancellationFee: Double? = null,

    @SerializedName("surcharge")
    var surcharge: Double? = null,

    @SerializedName("ride_fare")
    var rideFare: Double? = null,

    @SerializedName("waiting_charges")
    var waitingCharges: Double? = null,

    @SerializedName("vat")
    var vat: Double? = null,

    @SerializedName("total_amount")
    var totalAmount: Double? = null,

    @SerializedName("tip")
    var tip: Double? = null
) : Parcelable {

    /**
     * The amount the passenger paid for the ride: the receipt total.
     */
    fun amount(): Double? = totalAmount
}
