/*
 * Holds the fields of a booking confirmation, mapped to snake_case JSON keys through Gson's
 * SerializedName, and lets it travel between Android components as a Parcelable. A Parcel carries
 * no field names, so writeToParcel and the Parcel constructor must use the same field order.
 */
package me.com.bravono.tenants.limousine.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BookingConfirmationPayload(
    @SerializedName("tenant_id")
    val tenantId: Int,
    @SerializedName("partner_id")
    val partnerId: Int,
    @SerializedName("booking_category")
    val bookingCategory: String,
    @SerializedName("total")
    val total: Int,
    @SerializedName("payment_method")
    val paymentMethod: String,
    @SerializedName("zalnevia_pay_id")
    val payId: String,
    @SerializedName("action_type")
    val actionType: String,
    @SerializedName("base_amount")
    val baseAmount: Int,
    @SerializedName("tax_amount")
    val taxAmount: Int,
    @SerializedName("tax_percentage")
    val taxPercentage: Int,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("partner_booking_id")
    val partnerBookingId: String,
    @SerializedName("reference_id")
    val referenceId: String
) : Parcelable {
    /**
     * Reads the fields back in exactly the order writeToParcel writes them: six ints and seven
     * strings, interleaved as declared. Moving any read shifts every later value. A null string
     * read here throws, so every String field must be non-null when written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tenantId)
        dest.writeInt(partnerId)
        dest.writeString(bookingCategory)
        dest.writeInt(total)
        dest.writeString(paymentMethod)
        dest.writeString(payId)
        dest.writeString(actionType)
        dest.writeInt(baseAmount)
        dest.writeInt(taxAmount)
        dest.writeInt(taxPercentage)
        dest.writeString(currency)
        dest.writeString(partnerBookingId)
        dest.writeString(referenceId)
    }

    /**
     * Named CREATOR so the Android Parcelable machinery can find it; newArray returns an all-null
     * array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<BookingConfirmationPayload> {
        override fun createFromParcel(parcel: Parcel): BookingConfirmationPayload {
            return BookingConfirmationPayload(parcel)
        }

        override fun newArray(size: Int): Array<BookingConfirmationPayload?> {
            return arrayOfNulls(size)
        }
    }
}
