/*
 * Holds a help-center payload that Gson fills from JSON keys such as "last_ride" and "list_items",
 * and makes it Parcelable so it can be passed between Android components. The secondary
 * constructor reads fields in exactly the order writeToParcel writes them. Nested LastRide, Items
 * and Error values are handled by their own CREATOR and writeToParcel. Changing the order or
 * encoding on one side without the other misreads every later field.
 */
package me.com.bravono.infrastructure.network.response.helpcenter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HelpCenterResponse(
        @SerializedName("last_ride")
        val lastRide: LastRide?,
        @SerializedName("list_items")
        val listItems: List<Items?>?,
        @SerializedName("error")
        val error: Error?,
        @SerializedName("call_support_enabled")
        val callSupportEnabled: Boolean? = null,
        @SerializedName("last_rides")
        val lastRides: List<LastRide?>? = null,
        @SerializedName("ride_count")
        val rideCount: Int? = null
) : Parcelable {
    // Every nullable value is preceded by a 0/1 presence flag; lists also carry their size.
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else LastRide.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                // MutableList calls this lambda once per index in order, so elements are read in
                // the sequence they were written. A size of 0 gives an empty list, not null.
                if (parcel.readInt() == 0) null else Items.CREATOR.createFromParcel(parcel)
            },
            if (parcel.readInt() == 0) null else Error.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                if (parcel.readInt() == 0) null else LastRide.CREATOR.createFromParcel(parcel)
            },
            if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (lastRide == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lastRide.writeToParcel(parcel, flags)
        }
        if (listItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many to read. For example,
            // [a, null] is written as 1, 2, 1, a's fields, 0.
            parcel.writeInt(listItems.size)
            for (items in listItems) {
                if (items == null) {
                    parcel.writeInt(0)
                    continue
                }
                parcel.writeInt(1)
                items.writeToParcel(parcel, flags)
            }
        }
        if (error == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            error.writeToParcel(parcel, flags)
        }
        if (callSupportEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // True is stored as 1 and false as 0. A present false is written as 1, 0 and reads
            // back as false, not null.
            parcel.writeInt(if (callSupportEnabled) 1 else 0)
        }
        if (lastRides == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lastRides.size)
            for (ride in lastRides) {
                if (ride == null) {
                    parcel.writeInt(0)
                    continue
                }
                parcel.writeInt(1)
                ride.writeToParcel(parcel, flags)
            }
        }
        if (rideCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rideCount)
        }
    }

    /**
     * Returns 0, which declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HelpCenterResponse> {
        override fun createFromParcel(parcel: Parcel): HelpCenterResponse {
            return HelpCenterResponse(parcel)
        }

        override fun newArray(size: Int): Array<HelpCenterResponse?> {
            // Called by Parcel when it unmarshals arrays of this type. Each slot starts as null
            // until it is filled.
            return arrayOfNulls(size)
        }
    }
}
