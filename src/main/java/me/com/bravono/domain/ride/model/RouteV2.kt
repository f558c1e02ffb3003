/*
 * Holds a route's travel time, length and optional GeoLocation, parsed from JSON by Gson and
 * passed between Android components as a Parcelable that nests GeoLocation's own parcel format.
 */
package me.com.bravono.domain.ride.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RouteV2() : Parcelable {

    @SerializedName("travel_time")
    var travelTime: Int = 0

    @SerializedName("length")
    var length: Int = 0

    @SerializedName("geo_location")
    var geoLocation: GeoLocation? = null

    /**
     * Must read in writeToParcel's order: two ints, then the nested GeoLocation, which comes back
     * null if null was written.
     */
    constructor(parcel: Parcel) : this() {
        travelTime = parcel.readInt()
        length = parcel.readInt()
        // GeoLocation's class loader lets readParcelable find its CREATOR.
        geoLocation = parcel.readParcelable(GeoLocation::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(travelTime)
        parcel.writeInt(length)
        parcel.writeParcelable(geoLocation, flags)
    }

    companion object CREATOR : Parcelable.Creator<RouteV2> {
        override fun createFromParcel(parcel: Parcel): RouteV2 {
            return RouteV2(parcel)
        }

        override fun newArray(size: Int): Array<RouteV2?> {
            return arrayOfNulls(size)
        }
    }
}
