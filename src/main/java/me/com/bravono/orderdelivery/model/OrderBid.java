/*
 * Holds one driver's bid, made of driver id, name, picture, rating, bid value and distance from
 * pickup, filled by Gson from the snake_case keys and exposed through getters and setters. It is
 * Parcelable, writing three strings then three doubles, and the Parcel constructor reads them back
 * in that same order.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderBid implements Parcelable {
    @SerializedName("driver_id")
    private String driverId;
    @SerializedName("driver_name")
    private String driverName;
    @SerializedName("display_picture")
    private String displayPicture;
    /**
     * Rating, bid value and distance are doubles with no unit or range checked here; the setters
     * store whatever they are given.
     */
    @SerializedName("driver_rating")
    private double driverRating;
    @SerializedName("bid_value")
    private double bidValue;
    @SerializedName("distance_from_pickup")
    private double distanceFromPickup;

    public OrderBid() {
    }

    public double getBidValue() {
        return bidValue;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public double getDistanceFromPickup() {
        return distanceFromPickup;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public double getDriverRating() {
        return driverRating;
    }

    public void setBidValue(double bidValue) {
        this.bidValue = bidValue;
    }

    public void setDisplayPicture(String displayPicture) {
        this.displayPicture = displayPicture;
    }

    public void setDistanceFromPickup(double distanceFromPickup) {
        this.distanceFromPickup = distanceFromPickup;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverRating(double driverRating) {
        this.driverRating = driverRating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.driverId);
        dest.writeString(this.driverName);
        dest.writeString(this.displayPicture);
        dest.writeDouble(this.driverRating);
        dest.writeDouble(this.bidValue);
        dest.writeDouble(this.distanceFromPickup);
    }

    protected OrderBid(Parcel in) {
        this.driverId = in.readString();
        this.driverName = in.readString();
        this.displayPicture = in.readString();
        this.driverRating = in.readDouble();
        this.bidValue = in.readDouble();
        this.distanceFromPickup = in.readDouble();
    }

    /**
     * Android uses CREATOR to rebuild a bid from a Parcel and to allocate arrays of bids.
     */
    public static final Creator<OrderBid> CREATOR = new Creator<OrderBid>() {
        @Override
        public OrderBid createFromParcel(Parcel source) {
            return new OrderBid(source);
        }

        @Override
        public OrderBid[] newArray(int size) {
            return new OrderBid[size];
        }
    };
}
