/*
 * Holds a partner record that Gson fills from the JSON keys named in each SerializedName, and
 * makes it Parcelable so it can be passed between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. Each nullable Int,
 * Boolean or Double is preceded by a 1/0 presence flag. Strings are written directly, because
 * Parcel strings already carry their own null.
 */
package me.com.bravono.tenants.common.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Partner(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name_en") val nameEn: String? = null,
    @SerializedName("name_ar") val nameAr: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("integration_type") val integrationType: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("enabled") val enabled: Boolean? = false,
    @SerializedName("zalnevia_commission_value") val zalneviaCommissionValue: Double? = null,
    @SerializedName("zalnevia_commission_value_type") val zalneviaCommissionValueType: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Partner> {
        override fun createFromParcel(parcel: Parcel): Partner {
            return Partner(
                id = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                nameEn = parcel.readString(),
                nameAr = parcel.readString(),
                category = parcel.readString(),
                integrationType = parcel.readString(),
                iconUrl = parcel.readString(),
                baseUrl = parcel.readString(),
                enabled = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                zalneviaCommissionValue = parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                zalneviaCommissionValueType = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Partner?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * A change to the field order here must be mirrored in createFromParcel, or every later field
     * is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (id == null) writeInt(0) else {
                writeInt(1)
                writeInt(id)
            }
            writeString(nameEn)
            writeString(nameAr)
            writeString(category)
            writeString(integrationType)
            writeString(iconUrl)
            writeString(baseUrl)
            if (enabled == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (enabled) 1 else 0)
            }
            if (zalneviaCommissionValue == null) writeInt(0) else {
                writeInt(1)
                writeDouble(zalneviaCommissionValue)
            }
            writeString(zalneviaCommissionValueType)
        }
    }

}
