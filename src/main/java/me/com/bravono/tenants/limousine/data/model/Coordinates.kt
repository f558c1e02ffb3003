/*
 * Holds a latitude/longitude pair parsed from JSON and parcels it as two raw doubles, lat first
 * and then lng.
 */
package me.com.bravono.tenants.limousine.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Coordinates(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coordinates> = object : Parcelable.Creator<Coordinates> {
            // Arguments are evaluated left to right, so the first double read becomes lat. Reading
            // in the same order as writeToParcel keeps a pair such as (51.5, -0.1) from coming
            // back swapped.
            override fun createFromParcel(parcel: Parcel): Coordinates =
                Coordinates(parcel.readDouble(), parcel.readDouble())

            override fun newArray(size: Int): Array<Coordinates?> = arrayOfNulls(size)
        }
    }
}
