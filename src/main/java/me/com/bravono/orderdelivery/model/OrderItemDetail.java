/*
 * Describes one item of an order by id, name and weight, and parcels the three values in that
 * order.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItemDetail implements Parcelable {
    public long itemId;
    public String itemName;
    public float weight;

    public OrderItemDetail() {
        // Each new item gets a random id from 0 up to about Long.MAX_VALUE, because Math.random()
        // returns a double in [0, 1); a draw of 0.5 gives about 4.6e18 after the cast.
        this.itemId = (long) (Math.random() * Long.MAX_VALUE);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(itemId);
        out.writeString(itemName);
        out.writeFloat(weight);
    }

    /**
     * Keeps the id read from the Parcel instead of drawing a new random one.
     */
    protected OrderItemDetail(Parcel in) {
        this.itemId = in.readLong();
        this.itemName = in.readString();
        this.weight = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderItemDetail> CREATOR = new Parcelable.Creator<OrderItemDetail>() {
        @Override
        public OrderItemDetail createFromParcel(Parcel source) {
            return new OrderItemDetail(source);
        }

        @Override
        public OrderItemDetail[] newArray(int size) {
            return new OrderItemDetail[size];
        }
    };
}
