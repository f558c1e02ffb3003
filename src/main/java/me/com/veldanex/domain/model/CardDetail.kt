/*
 * Describes a saved card as returned by the card list call, with Gson mapping JSON keys to
 * properties, and makes it Parcelable for passing between Android components. writeToParcel emits
 * nine strings and then one int, and createFromParcel reads them back in that same order, so the
 * two must change together.
 */
package me.com.veldanex.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardDetail(
    @SerializedName("cardStatus")
    val cardStatus: String? =
        null,

    @SerializedName("cardStatusMessage")
    val cardStatusMessage: String? =
        null,

    @SerializedName("zalneviaCardId")
    val zalneviaCardId: String? =
        null,

    @SerializedName("customerId")
    val customerId: String? =
        null,
    @SerializedName("cardMaskedNumber")
    val cardMaskedNumber: String? =
        null,

    @SerializedName("cardHolderName")
    val cardHolderName: String? =
        null,

    @SerializedName("cardType")
    val cardType: String? =
        null,

    @SerializedName("cardBrand")
    val cardBrand: String? =
        null,

    @SerializedName("cardBin")
    val cardBin: String? =
        null,

    @SerializedName("isDefault")
    val isDefault: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return ZERO_VALUE
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardStatus)
        dest.writeString(cardStatusMessage)
        dest.writeString(zalneviaCardId)
        dest.writeString(customerId)
        dest.writeString(cardMaskedNumber)
        dest.writeString(cardHolderName)
        dest.writeString(cardType)
        dest.writeString(cardBrand)
        dest.writeString(cardBin)
        // isDefault is stored as an int, so true is written as 1 and false as ZERO_VALUE.
        dest.writeInt(if (isDefault) 1 else ZERO_VALUE)
    }

    companion object {
        /**
         * Shared by describeContents, which reports no special contents such as file descriptors,
         * and by the false encoding of isDefault.
         */
        const val ZERO_VALUE = 0
        @JvmField
        val CREATOR: Parcelable.Creator<CardDetail> = object : Parcelable.Creator<CardDetail> {
            override fun createFromParcel(parcel: Parcel): CardDetail {
                return CardDetail(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CardDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
