/*
 * Describes a selectable payment option that Gson reads from JSON and that is passed between
 * Android components as a Parcelable, with the write and read order matching field for field.
 */
package me.com.bravono.tenants.common.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Data class representing a payment method
 */
data class PaymentMethod (
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("isSelected") val isSelected: Boolean = false
): Parcelable {

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            return PaymentMethod(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                icon = parcel.readString()!!,
                description = parcel.readString(),
                isSelected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(name)
            writeString(icon)
            writeString(description)
            // isSelected has no null case, so it takes a single int, 1 for true and 0 for false,
            // with no presence flag.
            writeInt(if (isSelected) 1 else 0)
        }
    }

}
