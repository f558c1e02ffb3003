/*
 * Holds a latitude/longitude pair that Gson fills from either the "lat"/"lng" or the
 * "latitude"/"longitude" keys, and that Android can pass between components as a Parcelable.
 */
package me.com.bravono.domain.ride.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GeoLocation() : Parcelable {

    @SerializedName(value = "lat", alternate = ["latitude"])
    var latitude = 0.0
    @SerializedName(value = "lng", alternate = ["longitude"])
    var longitude = 0.0

    /**
     * Reads the two doubles in the order writeToParcel writes them; swapping either side would
     * silently exchange latitude and longitude.
     */
    constructor(parcel: Parcel) : this() {
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<GeoLocation> {
        override fun createFromParcel(parcel: Parcel): GeoLocation {
            return GeoLocation(parcel)
        }

        override fun newArray(size: Int): Array<GeoLocation?> {
            return arrayOfNulls(size)
        }
    }
}
