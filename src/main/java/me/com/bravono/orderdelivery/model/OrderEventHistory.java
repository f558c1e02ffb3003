/*
 * Stores one named event of an order with its timestamp. Gson fills it from the event_name and
 * timestamp keys, and it is parceled as the name followed by the long timestamp.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderEventHistory implements Parcelable {
    /**
     * The fields are package-private, so code outside this package must use the getters and
     * setters.
     */
    @SerializedName("event_name")
    String eventName;

    @SerializedName("timestamp")
    long timestamp;

    public OrderEventHistory() {
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventName);
        dest.writeLong(this.timestamp);
    }

    protected OrderEventHistory(Parcel in) {
        this.eventName = in.readString();
        // The read order matches writeToParcel: the string first, then the long.
        this.timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderEventHistory> CREATOR = new Parcelable.Creator<OrderEventHistory>() {
        @Override
        public OrderEventHistory createFromParcel(Parcel source) {
            return new OrderEventHistory(source);
        }

        @Override
        public OrderEventHistory[] newArray(int size) {
            return new OrderEventHistory[size];
        }
    };
}
