/*
 * Balance pairs a currency with its value, both kept as nullable strings, and is made Parcelable
 * by hand. writeToParcel writes currency and then value, and CREATOR reads them back in that same
 * order, so the two must change together or the fields will swap.
 */
package me.com.bravono.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Balance(@SerializedName("currency") val currency: String? = null,
                   @SerializedName("value") val value: String? = null
                   
                   ) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(currency)
        writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Balance> = object : Parcelable.Creator<Balance> {
            override fun createFromParcel(source: Parcel): Balance = Balance(source.readString(), source.readString())
            override fun newArray(size: Int): Array<Balance?> = arrayOfNulls(size)
        }
    }
}
