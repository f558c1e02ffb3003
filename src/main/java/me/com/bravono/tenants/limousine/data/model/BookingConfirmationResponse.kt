/*
 * Holds a booking confirmation returned by the server, with optional ride details and payment
 * records, and makes it Parcelable. Each nullable field is written behind an int flag, 0 for null
 * and 1 for present. The Parcel constructor reads those flags in the same order to decide what
 * follows.
 */
package me.com.bravono.tenants.limousine.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BookingConfirmationResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("tenant_id")
    val tenantId: Int,
    @SerializedName("partner_id")
    val partnerId: Int,
    @SerializedName("booking_category")
    val bookingCategory: String,
    @SerializedName("partner_booking_id")
    val partnerBookingId: String,
    @SerializedName("booking_ride_details")
    val bookingRideDetails: BookingRideDetails?,
    @SerializedName("payment_details")
    val paymentRecord: List<PaymentRecord>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let {
            // Only reached when the flag is non-zero. This relies on BookingRideDetails reading
            // exactly the data its writeToParcel wrote; otherwise the payment data after it is
            // misread.
            BookingRideDetails.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt()
                .takeIf { it != 0 }
                ?.let { parcel.readInt() }
                ?.let {
                    // Builds the list from the count read after the flag. For example, a written
                    // 1, 2 yields two records, while 1, 0 yields an empty list rather than null.
                    arrayListOf<PaymentRecord>().apply {
                        repeat(it, {
                            add(PaymentRecord.CREATOR.createFromParcel(parcel))
                        })
                    }
                }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(tenantId)
        dest.writeInt(partnerId)
        dest.writeString(bookingCategory)
        dest.writeString(partnerBookingId)
        if (bookingRideDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bookingRideDetails.writeToParcel(dest, flags)
        }
        if (paymentRecord == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size comes before the records so the reader knows how many to read.
            dest.writeInt(paymentRecord.size)
            paymentRecord.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BookingConfirmationResponse> {
        override fun createFromParcel(parcel: Parcel): BookingConfirmationResponse {
            return BookingConfirmationResponse(parcel)
        }

        override fun newArray(size: Int): Array<BookingConfirmationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
