/*
 * Holds a help-center payment record that Gson fills from snake_case JSON keys, and lets it be
 * passed through an Android Parcel. writeToParcel writes the fields in declaration order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * change together. Strings are written directly, while each nullable number or boolean is preceded
 * by an int flag: 0 for null, 1 for present.
 */
package me.com.bravono.infrastructure.network.response.helpcenter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Payment(
    @SerializedName("amount_due") val amountDue: String?,
    @SerializedName("amount_paid") val amountPaid: String?,
    @SerializedName("amount_paid_from_wallet") val amountPaidFromWallet: String?,
    @SerializedName("amount_surcharge") val amountSurcharge: Double?,

    @SerializedName("amount_vat") val amountVat: String?,
    @SerializedName("currency_symbol") val currencySymbol: String?,
    @SerializedName("discount") val discount: String?,
    @SerializedName("extra_value") val extraValue: String?,
    @SerializedName("final_value") val finalValue: Double?,
    @SerializedName("outstanding_balance") val outstandingBalance: Int?,
    @SerializedName("pay_method") val payMethod: String?,
    @SerializedName("processed") val processed: Boolean?,
    @SerializedName("value") val value: String?,
    @SerializedName("wallet_payment") val walletPayment: Boolean?
) : Parcelable {
    /**
     * Each read must match the write at the same position. A nullable field's flag int is consumed
     * first, so reordering or dropping one read shifts every later field.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() != 0) source.readDouble() else null,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() != 0) source.readDouble() else null,
        if (source.readInt() != 0) source.readInt() else null,
        source.readString(),
        if (source.readInt() != 0) source.readInt() != 0 else null,
        source.readString(),
        if (source.readInt() != 0) source.readInt() != 0 else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(amountDue)
        writeString(amountPaid)
        writeString(amountPaidFromWallet)
        if (amountSurcharge == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(amountSurcharge)
        }
        writeString(amountVat)
        writeString(currencySymbol)
        writeString(discount)
        writeString(extraValue)
        if (finalValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(finalValue)
        }
        if (outstandingBalance == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(outstandingBalance)
        }
        writeString(payMethod)
        if (processed == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Booleans are stored as 1 or 0 after the presence flag. For example, processed =
            // false is written as 1, 0 and read back as false because the second int is 0.
            writeInt(if (processed) 1 else 0)
        }
        writeString(value)
        if (walletPayment == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (walletPayment) 1 else 0)
        }
        // Makes the with block yield Unit, matching the return type of writeToParcel.
        Unit
    }

    class PaymentCreator : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment = Payment(parcel)

        override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = PaymentCreator()
    }
}
