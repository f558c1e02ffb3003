/*
 * Pairs a flow string with nested RCRCConfigs, mapped from JSON by Gson and parcelable for
 * Android. writeToParcel writes the flow, then a presence marker and, if present, the configs' own
 * data; RCRCCreator reads them back in the same order.
 */
package me.com.bravono.infrastructure.network.response.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RCRC(
    @SerializedName("rcrc_flow")
    val rcrcFlow: String? = null,
    @SerializedName("rcrc_configs")
    val rcrcConfigs: RCRCConfigs? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * This write sequence must stay identical to the read sequence in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.rcrcFlow)
        // A 0/1 marker tells the reader whether the configs follow
        if (this.rcrcConfigs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.rcrcConfigs.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RCRC> = RCRCCreator()
    }

    class RCRCCreator : Parcelable.Creator<RCRC> {
        override fun createFromParcel(parcel: Parcel): RCRC {
            return RCRC(
                rcrcFlow = parcel.readString(),
                rcrcConfigs = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reaching here means the marker was 1, so the configs' data starts at the
                    // current parcel position.
                    RCRCConfigs.CREATOR.createFromParcel(parcel)
                }
            )
        }

        /**
         * Every slot in the returned array starts as null.
         */
        override fun newArray(size: Int): Array<RCRC?> {
            return arrayOfNulls(size)
        }
    }
}
