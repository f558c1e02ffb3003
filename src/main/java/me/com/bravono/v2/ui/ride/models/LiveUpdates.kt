/*
 * Carries driver and car details for a ride and flattens them into an Android Parcel, with the
 * nested creator rebuilding them. writeToParcel and createFromParcel must stay in step: an int for
 * the arrival flag, a presence int plus a long for arrivalTime, then the six strings in
 * constructor order.
 */
package me.com.bravono.v2.ui.ride.models

import android.os.Parcel
import android.os.Parcelable

data class LiveUpdates(
    var isDriverArrived: Boolean = false,
    var arrivalTime: Long? = 0,
    var driverPhoto: String? = null,
    var carImage: String? = null,
    var carModel: String? = null,
    var carColor: String? = null,
    var carBrand: String? = null,
    var rideID: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The reader treats any non-zero int as true.
        dest.writeInt(if (isDriverArrived) 1 else 0)
        // A presence flag lets null survive the trip: null writes only 0, while 120000 writes 1
        // and then 120000.
        if (arrivalTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(arrivalTime!!)
        }
        dest.writeString(driverPhoto)
        dest.writeString(carImage)
        dest.writeString(carModel)
        dest.writeString(carColor)
        dest.writeString(carBrand)
        dest.writeString(rideID)
    }

    /**
     * Zero states that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class LiveUpdatesCreator : Parcelable.Creator<LiveUpdates> {
        override fun createFromParcel(parcel: Parcel): LiveUpdates {
            // Arguments are read positionally, so their order must match the writes above and the
            // constructor's parameters.
            return LiveUpdates(
                (parcel.readInt() != 0),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LiveUpdates?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where the Android Parcelable machinery looks
         * for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LiveUpdates> = LiveUpdatesCreator()
    }
}
