/*
 * Carries a last-mile and a first-mile distance, parsed from JSON and passed between Android
 * components as a Parcelable. writeToParcel and the nested creator share one layout: for each
 * field in declared order, an int presence flag followed by the double when present.
 */
package me.com.bravono.infrastructure.network.response.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RCRCConfigs
constructor(
        @SerializedName("lastmile_distance") var lastMileDistance: Double? = 1500.0,
        @SerializedName("firstmile_distance") var firstMileDistance: Double? = 1500.0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag marks null and no double follows; the default 1500.0 is written as 1 and then
        // 1500.0.
        if (lastMileDistance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lastMileDistance!!)
        }
        if (firstMileDistance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(firstMileDistance!!)
        }
    }

    class RCRCConfigsCreator : Parcelable.Creator<RCRCConfigs> {

        override fun createFromParcel(parcel: Parcel): RCRCConfigs {
            // Kotlin evaluates arguments left to right, so last-mile is read before first-mile, as
            // written.
            return RCRCConfigs(if (parcel.readInt() == 0) null else parcel.readDouble(), if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<RCRCConfigs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RCRCConfigs> = RCRCConfigsCreator()
    }
}
