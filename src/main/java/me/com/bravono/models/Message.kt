/*
 * Holds a message's id, text and type, read from JSON by Gson. It can also be sent through an
 * Android Parcel as three nullable strings.
 */
package me.com.bravono.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("id")
    var id:String? = null,

    @SerializedName("text")
    var text:String? = null,

    @SerializedName("type")
    var type:String? = null

) : Parcelable {

    /**
     * Returns zero because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(text)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<Message> = object: Parcelable.Creator<Message>{
            // Reads the strings in the same order that writeToParcel wrote them (id, text, type).
            // Changing one order without the other swaps the fields.
            override fun createFromParcel(parcel: Parcel): Message {
                return Message(
                    id=parcel.readString(),
                    text=parcel.readString(),
                    type = parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<Message?> {
                return arrayOfNulls(size)
            }
        }
    }
}
