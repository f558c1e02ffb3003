/*
 * Holds one payment method that Gson fills from the snake_case JSON keys, and makes it Parcelable
 * so it can travel in a Bundle or Intent. writeToParcel and createFromParcel must keep the same
 * field order, because a parcel stores values by position, not by name.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.remotemodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PackagePaymentMethod (
    @SerializedName("name") var name: String? = null,
    @SerializedName("card_id") var cardId: String? = null,
    @SerializedName("card_type") var cardType: String? = null,
    @SerializedName("card_last_digits") var cardLastDigits: String? = null
) : Parcelable {
    /**
     * writeString accepts null, so a missing field comes back as null without a separate presence
     * flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(cardId)
        writeString(cardType)
        writeString(cardLastDigits)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PackagePaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PackagePaymentMethod = with(parcel) {
            PackagePaymentMethod(
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<PackagePaymentMethod?> = arrayOfNulls(size)
    }
}
