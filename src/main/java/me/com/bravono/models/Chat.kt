/*
 * Models one chat message as Gson maps it from JSON, with translation state through Translatable
 * and support for Parcel. Only five string fields travel through a Parcel. writeToParcel and the
 * Parcel constructor must keep the same order, idChat, idMessage, text, malicious, status, which
 * differs from the declaration order. ChatTypes and ReadStatus group string constants, and their
 * SOURCE retention keeps those annotations out of compiled classes.
 */
package me.com.bravono.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.translation2.TranslationTextResponse

/**
 * The default translationResponse is built from the text argument at construction, so assigning
 * text later does not change it. A Chat made by the Parcel constructor starts with a response
 * built from null text.
 */
data class Chat(
    @SerializedName("id_chat")
    var idChat: String? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("id_message")
    var idMessage: String? = null,

    @SerializedName("text")
    override var text: String? = null,

    @SerializedName("malicious")
    var malicious: String? = null,

    var translated: Boolean = false,

    override var translationResponse: TranslationTextResponse? = TranslationTextResponse(null, null, text, null, 0, false)
) : MessageBase(), Translatable, Parcelable {

    /**
     * Because type is declared outside the primary constructor, the data class equals, hashCode
     * and copy ignore it. It starts as CHAT when no value is supplied.
     */
    @SerializedName("type")
    var type: String = ChatTypes.CHAT

    // Only the parcelled fields are restored; the others keep their defaults.
    protected constructor(parcel: Parcel) : this() {
        idChat = parcel.readString()
        idMessage = parcel.readString()
        text = parcel.readString()
        malicious = parcel.readString()
        status = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Chat(idChat=$idChat, status=$status, idMessage=$idMessage, textMessage=" + text + "," +
                " isMalicious=$malicious, isTranslated=$translated, translationTextResponse=$translationResponse)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idChat)
        parcel.writeString(idMessage)
        parcel.writeString(text)
        parcel.writeString(malicious)
        parcel.writeString(status)
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ChatTypes {
        companion object {
            const val CHAT = "chat"
            const val ETA = "eta"
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Chat> = object : Parcelable.Creator<Chat> {
            override fun createFromParcel(parcel: Parcel): Chat {
                return Chat(parcel)
            }

            override fun newArray(size: Int): Array<Chat?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ReadStatus {
        companion object {
            const val READ = "READ"
            const val PENDING = "PENDING"
        }
    }
}
