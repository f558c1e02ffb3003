/*
 * Holds authorized and captured transaction amounts with their status and currency, read from JSON
 * by Gson and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: authorized amount, status,
 * captured amount, currency, with each Double preceded by a 1 or 0 presence flag.
 */
package me.com.bravono.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransactionData(
    @SerializedName("authorized_transaction_amount") var authorizedTransactionAmount: Double? = null,
    @SerializedName("authorized_transaction_status") var authorizedTransactionStatus: String? = null,
    @SerializedName("captured_transaction_amount") var capturedTransactionAmount: Double? = null,
    @SerializedName("authorized_transaction_currency") var authorizedTransactionCurrency: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "TransactionData(authorizedTransactionAmount=$authorizedTransactionAmount, authorizedTransactionStatus=$authorizedTransactionStatus, capturedTransactionAmount=$capturedTransactionAmount, authorizedTransactionCurrency=$authorizedTransactionCurrency)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Double has no direct Parcel writer, so an int flag records presence; for
        // example, null writes only 0, while 12.5 writes 1 and then 12.5.
        val authorizedAmount = authorizedTransactionAmount
        if (authorizedAmount != null) {
            dest.writeInt(1)
            dest.writeDouble(authorizedAmount.toDouble())
        } else {
            dest.writeInt(0)
        }
        // writeString accepts null, so status and currency need no flag.
        dest.writeString(authorizedTransactionStatus)
        val capturedAmount = capturedTransactionAmount
        if (capturedAmount != null) {
            dest.writeInt(1)
            dest.writeDouble(capturedAmount.toDouble())
        } else {
            dest.writeInt(0)
        }
        dest.writeString(authorizedTransactionCurrency)
    }

    companion object CREATOR : Parcelable.Creator<TransactionData> {
        override fun createFromParcel(parcel: Parcel): TransactionData {
            return TransactionData(
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TransactionData?> = arrayOfNulls(size)
    }
}
