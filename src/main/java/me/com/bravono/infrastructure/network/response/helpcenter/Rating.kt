/*
 * Holds a help-center rating with categories, comment and star count, filled by Gson from JSON and
 * carried across Android Parcels through CREATOR. The Parcel constructor reads fields in the order
 * writeToParcel writes them.
 */
package me.com.bravono.infrastructure.network.response.helpcenter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Rating(
    @SerializedName("categories") val categories: List<String>?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("stars") val stars: Int?
) : Parcelable {
    constructor(source: Parcel) : this(
        source.createStringArrayList(),
        source.readString(),
        if (source.readInt() != 0) source.readInt() else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(categories)
        writeString(comment)
        // A null value is written as a single 0 flag
        if (stars != null) {
            writeInt(1)
        }
        // For a present value this follows the 1 flag, so stars = 4 writes 1, 4. For null the
        // elvis gives the lone 0 flag, which the constructor reads as null without reading
        // further.
        writeInt(stars ?: 0)
        Unit
    }

    class RatingCreator : Parcelable.Creator<Rating> {
        override fun createFromParcel(parcel: Parcel): Rating = Rating(parcel)

        override fun newArray(size: Int): Array<Rating?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rating> = RatingCreator()
    }
}
