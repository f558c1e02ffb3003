/*
 * Holds ride scheduling settings parsed from JSON: an enabled switch, minimum and maximum allowed
 * times in seconds, and daily and monthly limits. Every field is nullable and the object crosses
 * Android component boundaries as a Parcelable. writeToParcel writes each field in declared order
 * as an int presence flag and then the value, and the nested creator reads the same sequence back,
 * so the two must change together.
 */
package me.com.bravono.infrastructure.network.response.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RideSchedulingConfigs
constructor(
        @SerializedName("is_enabled") var isEnabled: Boolean? = null,
        @SerializedName("min_allowed_time_seconds") var minAllowedTimeSeconds: Long? = null,
        @SerializedName("max_allowed_time_seconds") var maxAllowedTimeSeconds: Long? = null,
        @SerializedName("daily_scheduling_limit") var dailySchedulingLimit: Int? = null,
        @SerializedName("monthly_scheduling_limit") var monthlySchedulingLimit: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Uses the shorter labels dayLimit and monthLimit for the two limits, so the output does not
    // match the property names.
    override fun toString(): String {
        return "RideSchedulingConfigs(isEnabled=" + isEnabled +
                ", minAllowedTimeSeconds=" + minAllowedTimeSeconds +
                ", maxAllowedTimeSeconds=" + maxAllowedTimeSeconds +
                ", dayLimit=" + dailySchedulingLimit +
                ", monthLimit=" + monthlySchedulingLimit + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag of 0 means null and nothing follows; a flag of 1 is followed by the
        // value, e.g. a minimum of 600 writes 1 and then 600L.
        if (isEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as an int, true as 1 and false as 0; the reader turns any
            // nonzero int back into true.
            dest.writeInt(if (isEnabled!!) 1 else 0)
        }
        if (minAllowedTimeSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(minAllowedTimeSeconds!!)
        }
        if (maxAllowedTimeSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(maxAllowedTimeSeconds!!)
        }
        if (dailySchedulingLimit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dailySchedulingLimit!!)
        }
        if (monthlySchedulingLimit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(monthlySchedulingLimit!!)
        }
    }

    class RideSchedulingConfigsCreator : Parcelable.Creator<RideSchedulingConfigs> {

        override fun createFromParcel(parcel: Parcel): RideSchedulingConfigs {
            // Kotlin evaluates arguments left to right, so each flag-then-value pair is read in
            // the same order writeToParcel wrote it.
            return RideSchedulingConfigs(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<RideSchedulingConfigs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideSchedulingConfigs> = RideSchedulingConfigsCreator()
    }
}
