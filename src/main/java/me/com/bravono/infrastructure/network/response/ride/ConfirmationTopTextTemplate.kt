/*
 * Holds one text in English and Arabic, which Gson fills from the "en" and "ar" JSON keys, and
 * passes it between Android components as a Parcelable. writeToParcel writes the two strings, and
 * the nested creator, exposed through CREATOR, reads them back in the same order.
 */
package me.com.bravono.infrastructure.network.response.ride

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConfirmationTopTextTemplate(

    @SerializedName("en") var englishText: String? = null,

    @SerializedName("ar") var arabicText: String? = null
) : Parcelable {

    override fun describeContents() = 0

    class ConfirmationTopTextTemplateCreator : Parcelable.Creator<ConfirmationTopTextTemplate> {
        override fun createFromParcel(parcel: Parcel): ConfirmationTopTextTemplate {
            // Reads in the same order that writeToParcel writes, English first and then Arabic. If
            // either side changes order, the two languages are swapped.
            return ConfirmationTopTextTemplate(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ConfirmationTopTextTemplate?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(englishText)
        dest.writeString(arabicText)
    }

    override fun toString(): String {
        return "ConfirmationTopTextTemplate(englishText=" +
            "$englishText, arabicText=$arabicText)"
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConfirmationTopTextTemplate> = ConfirmationTopTextTemplateCreator()
    }
}
