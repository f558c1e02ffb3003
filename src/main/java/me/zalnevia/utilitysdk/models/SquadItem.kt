/*
 * A squad's id and name, filled by Gson from the id and name keys and written to a Parcel as two
 * strings in that order.
 */
package me.zalnevia.utilitysdk.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SquadItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SquadItem> =
            SquadItemCreator()
    }

    class SquadItemCreator : Parcelable.Creator<SquadItem> {
        override fun createFromParcel(source: Parcel): SquadItem {
            // Reads the strings in the order writeToParcel writes them. The !! throws if either
            // one reads back as null.
            return SquadItem(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<SquadItem?> {
            return arrayOfNulls(size)
        }

    }


}
