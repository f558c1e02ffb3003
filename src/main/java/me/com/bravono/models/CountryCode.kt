/*
 * Describes one country's dialing data as Gson reads it from JSON, plus a selected flag, and makes
 * it Parcelable. CREATOR.createFromParcel passes values to the constructor by position, so
 * writeToParcel must write all nine in exactly the constructor's order. Adding or moving a field
 * means changing both. selected has no SerializedName and is written as an int.
 */
package me.com.bravono.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CountryCode(
    @SerializedName("dial_code")
    var dialCode: String? = null,

    @SerializedName("number_format")
    var numberFormat: String? = null,

    @SerializedName("number_length")
    var numberLength: Int = 0,

    @SerializedName("image_str")
    var imageStr: String? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("country_code")
    var countryCode: String? = null,

    @SerializedName("otp_method")
    var otpMethod: String? = null,

    var selected: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryCode> = object : Parcelable.Creator<CountryCode> {
            override fun createFromParcel(parcel: Parcel): CountryCode {
                // Any nonzero int restores selected as true. writeToParcel only writes 1 or 0, so
                // true round-trips as 1 and false as 0.
                return CountryCode(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) false else true
                )
            }

            override fun newArray(size: Int): Array<CountryCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // In this text the countryCode property is labelled countryName, and selected is labelled
        // isSelected.
        return "CountryCode(dialCode=$dialCode, numberFormat=$numberFormat, numberLength=$numberLength, imageStr=" + imageStr + "," +
                " code=$code, name=$name, countryName=$countryCode, otpMethod=$otpMethod, isSelected=$selected)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dialCode)
        parcel.writeString(numberFormat)
        parcel.writeInt(numberLength)
        parcel.writeString(imageStr)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(countryCode)
        parcel.writeString(otpMethod)
        // Encodes the flag as 1 or 0 to match the readInt check in createFromParcel.
        parcel.writeInt(if (selected) 1 else 0)
    }
}
