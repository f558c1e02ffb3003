/*
 * Holds the pickup and destination address lines from a response and makes both levels Parcelable
 * by hand. The outer writeToParcel writes destination then pickup, each behind an int presence
 * flag, and hands each present entry to LineAddresses, which writes its two strings. Each creator
 * must read in the same order its writeToParcel wrote.
 */
package me.com.bravono.infrastructure.network.response.helpcenter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LineAddress (

        @SerializedName("destination")     val destination: LineAddresses?,
        @SerializedName("pickup")          val pickup: LineAddresses?
) : Parcelable {

    /**
     * One address as two text lines, neither of which is required.
     */
    data class LineAddresses(
        @SerializedName("line_one") val lineOne: String?,
        @SerializedName("line_two") val lineTwo: String?)  : Parcelable  {

        class LineAddressesCreator : Parcelable.Creator<LineAddresses> {
            override fun createFromParcel(source: Parcel): LineAddresses {
                // Reads lineOne first and then lineTwo, matching writeToParcel. Because the order
                // is fixed, swapping these reads would swap the lines.
                return LineAddresses(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<LineAddresses?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes no presence flags because a null string round-trips through writeString and
         * readString.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
           dest.writeString(lineOne)
           dest.writeString(lineTwo)
        }

        companion object {
            @JvmField
            val CREATOR = LineAddressesCreator()
        }
    }

    class LineAddressCreator : Parcelable.Creator<LineAddress> {
        // Each nullable entry is preceded by a presence flag (0 = null)
        override fun createFromParcel(source: Parcel): LineAddress {
            // The first flag and entry become destination and the second become pickup, in the
            // same order writeToParcel writes them.
            return LineAddress(
                    if (source.readInt() != 0) LineAddresses.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) LineAddresses.CREATOR.createFromParcel(source) else null)
        }

        override fun newArray(size: Int): Array<LineAddress?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field gets an int flag, 0 when null and 1 when present. Only a present entry is
     * followed by its two strings, so a null pickup costs one int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      if (destination == null) {
          dest.writeInt(0)
      }else{
          dest.writeInt(1)
          destination.writeToParcel(dest, flags)
      }
        if (pickup == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            pickup.writeToParcel(dest, flags)
        }
    }


    companion object {
        /**
         * Published as a static field so Android can find it by name on LineAddress.
         */
        @JvmField
        val CREATOR = LineAddressCreator()

    }
}
