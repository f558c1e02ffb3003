/*
 * Holds an optional latitude, longitude and distance, read from JSON by Gson and passed between
 * Android components as a `Parcelable`. `writeToParcel` and `createFromParcel` must agree on the
 * same field order: lat, lng, then distance. Each field is written as an int presence flag,
 * followed by the double only when the field is present.
 */
package me.com.bravono.v2.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PositionV2LatLng(
        @SerializedName("lat")
        var lat: Double?,
        @SerializedName("lng")
        var lng: Double?,
        @SerializedName("distance")
        var distance: Double?) : Parcelable {

    // Each nullable value is written as a presence flag followed by the value itself
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the `var` into a local value lets Kotlin smart-cast it to a non-null `Double`
        // before `writeDouble`.
        val latValue = lat
        if (latValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latValue)
        }
        val lngValue = lng
        if (lngValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lngValue)
        }
        val distanceValue = distance
        if (distanceValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(distanceValue)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads are positional. For example, lat = 1.5, lng = null and distance = 3.0 are written as
     * 1, 1.5, 0, 1, 3.0. The reads below then consume the flag 1 and 1.5, the flag 0 alone, and
     * the flag 1 and 3.0.
     */
    companion object CREATOR : Parcelable.Creator<PositionV2LatLng> {
        override fun createFromParcel(parcel: Parcel): PositionV2LatLng {
            return PositionV2LatLng(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<PositionV2LatLng?> {
            return arrayOfNulls(size)
        }
    }
}
