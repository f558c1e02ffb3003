/*
 * Models a chat history that Gson reads from "id", "expiration" and "messages" and Android can
 * parcel. equals compares only chatId, treating two null ids as equal, and hashCode follows the
 * same id, so histories with different expirations or messages still match when their ids do.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class ChatHistory implements Parcelable {

    @SerializedName("id")
    public String chatId;

    @SerializedName("expiration")
    public long expiration;

    @SerializedName("messages")
    public List<Chat> messages;

    public ChatHistory(String chatId, long expiration, List<Chat> messages) {
        this.chatId = chatId;
        this.expiration = expiration;
        this.messages = messages;
    }

    /**
     * Reads the id, then the expiration, then the message list, in the same order writeToParcel writes them.
     */
    public ChatHistory(Parcel in) {
        chatId = in.readString();
        expiration = in.readLong();
        // Chat must provide a CREATOR for this call; a list written as null comes back as null.
        messages = in.createTypedArrayList(Chat.CREATOR);
    }

    public static final Creator<ChatHistory> CREATOR = new Creator<ChatHistory>() {
        @Override
        public ChatHistory createFromParcel(Parcel in) {
            return new ChatHistory(in);
        }

        @Override
        public ChatHistory[] newArray(int size) {
            return new ChatHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatHistory that = (ChatHistory) o;
        return Objects.equals(chatId, that.chatId);
    }

    @Override
    public int hashCode() {
        return chatId != null ? chatId.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatId);
        dest.writeLong(expiration);
        // Messages are written last because the constructor reads them after the id and
        // expiration.
        dest.writeTypedList(messages);
    }
}
