/*
 * Holds card entry data, with Gson's SerializedName mapping JSON keys to properties, and flattens
 * it into an Android Parcel so it can be passed between components. writeToParcel and
 * CREATOR.createFromParcel must use the same field order: seven strings in constructor order,
 * followed by the cardIcon int.
 */
package me.com.veldanex.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardData(
    @SerializedName("cardNumber")
    val cardNumber: String? =
        null,

    @SerializedName("cardHolderName")
    val cardHolderName: String? =
        null,

    @SerializedName("vendor")
    val vendor: String? =
        null,

    @SerializedName("expiryDate")
    val expiryDate: String? =
        null,

    @SerializedName("cvvCode")
    val cvvCode: String? =
        null,

    @SerializedName("currencyCode")
    val currencyCode: String? =
        null,

    @SerializedName("areaCode")
    val areaCode: String? =
        null,

    @SerializedName("cardIcon")
    val cardIcon: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, and writeString accepts null, so a nullable string
     * that is null reads back as null. Reordering these lines without changing createFromParcel
     * would shift values into the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardNumber)
        dest.writeString(cardHolderName)
        dest.writeString(vendor)
        dest.writeString(expiryDate)
        dest.writeString(cvvCode)
        dest.writeString(currencyCode)
        dest.writeString(areaCode)
        dest.writeInt(cardIcon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardData> = object : Parcelable.Creator<CardData> {
            override fun createFromParcel(parcel: Parcel): CardData {
                return CardData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            // Lets the framework allocate typed arrays of this class; every slot starts as null.
            override fun newArray(size: Int): Array<CardData?> {
                return arrayOfNulls(size)
            }
        }

    }
}
