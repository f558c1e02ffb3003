/*
 * Describes a place as its coordinates plus address, title and place id strings, for JSON parsing
 * and Parcel transfer. It is also embedded inline in larger parcels, so its read and write orders
 * must stay in step.
 */
package me.com.bravono.tenants.limousine.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data class for parsing location details.
 */
data class LocationDetails(
    @SerializedName("coordinates") val coordinates: Coordinates,
    @SerializedName("address") val address: String,
    @SerializedName("title") val title: String,
    @SerializedName("place_id") val placeId: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Coordinates are written inline, without a class name header
        coordinates.writeToParcel(parcel, flags)
        parcel.writeString(address)
        parcel.writeString(title)
        parcel.writeString(placeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationDetails> = object : Parcelable.Creator<LocationDetails> {
            // Reads the two coordinate doubles first, then three strings. Each !! throws if a null
            // string was written, so all four fields must be non-null when parcelled.
            override fun createFromParcel(parcel: Parcel): LocationDetails = LocationDetails(
                Coordinates.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<LocationDetails?> = arrayOfNulls(size)
        }
    }
}
