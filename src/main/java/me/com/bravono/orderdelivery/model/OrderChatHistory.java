/*
 * Groups the chat messages of one history together with an expiration value, mapped from JSON by
 * Gson and passed between Android components as a Parcelable. Equality and hashing rest only on
 * historyId. equals requires the exact same class, so a subclass instance never equals a base
 * instance.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderChatHistory implements Parcelable {

    @SerializedName("id")
    public String historyId;

    @SerializedName("expiration")
    public long expiration;

    @SerializedName("messages")
    public List<OrderChat> messages;

    public OrderChatHistory(String historyId) {
        this.historyId = historyId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderChatHistory that = (OrderChatHistory) o;
        return historyId != null ? historyId.equals(that.historyId) : that.historyId == null;
    }

    @Override
    public int hashCode() {
        return historyId != null ? historyId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as the id, then the expiration, then the message list; the Parcel constructor
        // reads them back in the same order.
        dest.writeString(this.historyId);
        dest.writeLong(this.expiration);
        dest.writeTypedList(this.messages);
    }

    public OrderChatHistory() {
    }

    public OrderChatHistory(String historyId, long expiration, List<OrderChat> messages) {
        this.historyId = historyId;
        this.expiration = expiration;
        this.messages = messages;
    }

    public OrderChatHistory(Parcel in) {
        this.historyId = in.readString();
        this.expiration = in.readLong();
        // Rebuilds the messages with OrderChat.CREATOR; a null list written by writeTypedList
        // comes back as null here.
        this.messages = in.createTypedArrayList(OrderChat.CREATOR);
    }

    public static final Creator<OrderChatHistory> CREATOR = new Creator<OrderChatHistory>() {
        @Override
        public OrderChatHistory createFromParcel(Parcel source) {
            return new OrderChatHistory(source);
        }

        @Override
        public OrderChatHistory[] newArray(int size) {
            return new OrderChatHistory[size];
        }
    };
}
