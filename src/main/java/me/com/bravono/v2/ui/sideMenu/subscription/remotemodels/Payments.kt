/*
 * Holds one payment record that Gson fills from snake_case JSON, made Parcelable with a
 * hand-written layout: status, createdAt, an amount presence flag and its value, then
 * transactionId.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.remotemodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Payments(
    @SerializedName("status") var status: String? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("amount") var amount: Float? = null,
    @SerializedName("transaction_id") var transactionId: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(status)
        writeString(createdAt)
        // Parcel has no nullable float, so a 0 or 1 flag goes first; for example, null writes only
        // 0, while 12.5 writes 1 and then 12.5.
        if (amount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeFloat(amount!!)
        }
        writeString(transactionId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Payments> {
        /**
         * Reads in write order, and the flag decides whether a float follows; without that check,
         * transactionId would be read from the wrong position.
         */
        override fun createFromParcel(parcel: Parcel): Payments = with(parcel) {
            Payments(
                readString(),
                readString(),
                if (readInt() == 0) null else readFloat(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<Payments?> = arrayOfNulls(size)
    }
}
