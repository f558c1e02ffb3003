/*
 * Holds a menu entry's label, link and icon, read by Gson. It is also a Parcelable, so it can pass
 * between Android components.
 */
package me.com.bravono.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DynamicMenuItem(
    @SerializedName("label")
    val label: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("icon")
    val icon: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes label, link and icon in that order, and createFromParcel must read them back in the
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(link)
        dest.writeString(icon)
    }

    class DynamicMenuItemCreator : Parcelable.Creator<DynamicMenuItem> {
        /**
         * Each read is asserted non-null, and label, link and icon are non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): DynamicMenuItem =
            DynamicMenuItem(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<DynamicMenuItem?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds this static CREATOR by reflection, which is why it is a JvmField and why
         * the unused warning is suppressed.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicMenuItem> = DynamicMenuItemCreator()
    }
}
