/*
 * Holds the squad list that Gson reads from the squad_environments key and copies it through a
 * Parcel by hand. writeToParcel writes the item count and then each SquadItem's own fields.
 * SquadEnvironmentsCreator reads that count and rebuilds each item with SquadItem.CREATOR, so the
 * write and read sides must keep the same order.
 */
package me.zalnevia.utilitysdk.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SquadEnvironments(
    @SerializedName("squad_environments")
    val squadItems: List<SquadItem>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so that the reader knows how many items follow. An empty list
        // writes 0 and reads back as an empty list.
        dest.writeInt(squadItems.size)
        squadItems.forEach { squadItem ->
            squadItem.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SquadEnvironments> =
            SquadEnvironmentsCreator()
    }

    class SquadEnvironmentsCreator : Parcelable.Creator<SquadEnvironments> {
        override fun createFromParcel(source: Parcel): SquadEnvironments {
            val size = source.readInt()
            val squadItems = ArrayList<SquadItem>(size)
            repeat(size) { squadItems.add(SquadItem.CREATOR.createFromParcel(source))
            }
            return SquadEnvironments(squadItems)
        }

        override fun newArray(size: Int): Array<SquadEnvironments?> {
            return arrayOfNulls(size)
        }

    }
}
