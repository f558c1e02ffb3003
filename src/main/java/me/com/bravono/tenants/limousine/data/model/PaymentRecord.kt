/*
 * Holds one payment's amounts, currency, method and identifiers. Gson maps it to and from JSON by
 * the serialized names, and Android components pass it to each other as a Parcelable.
 * writeToParcel writes the nine fields in constructor order, and PaymentRecordCreator reads them
 * back in that same order, so the two sequences must change together.
 */
package me.com.bravono.tenants.limousine.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentRecord(
    @SerializedName("base_amount") val baseAmount: Double,
    @SerializedName("currency") val currency: String,
    @SerializedName("zalnevia_pay_id") val veldaNexId: String,
    @SerializedName("payment_method") val paymentMethod: String,
    @SerializedName("tax_amount") val taxAmount: Double,
    @SerializedName("tax_percentage") val taxPercentage: Double,
    @SerializedName("action_type") val actionType: String,
    @SerializedName("discount") val discount: Double,
    @SerializedName("total") val total: Double
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0
    /**
     * Doubles and strings are interleaved here, so any reorder, insertion or removal must be
     * mirrored in createFromParcel, or fields will be read with the wrong values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(baseAmount)
        dest.writeString(currency)
        dest.writeString(veldaNexId)
        dest.writeString(paymentMethod)
        dest.writeDouble(taxAmount)
        dest.writeDouble(taxPercentage)
        dest.writeString(actionType)
        dest.writeDouble(discount)
        dest.writeDouble(total)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentRecord> = PaymentRecordCreator()
    }
    class PaymentRecordCreator : Parcelable.Creator<PaymentRecord> {
        /**
         * Each !! throws if the parcel holds a null string at that position; writeToParcel writes
         * these from non-null properties.
         */
        override fun createFromParcel(parcel: Parcel) = PaymentRecord(
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble()
        )
        override fun newArray(size: Int): Array<PaymentRecord?> = arrayOfNulls(size)
    }
}
