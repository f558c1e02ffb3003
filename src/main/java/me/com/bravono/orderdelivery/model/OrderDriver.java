/*
 * Holds a driver's details for an order and lets them be passed between Android components as a
 * Parcelable. Gson fills the public fields from the JSON keys named in the annotations, and the
 * getters and setters read and replace them. writeToParcel and the Parcel constructor move all
 * twelve fields in one fixed order. A field added later must be written and read at the same
 * position in both, or every value after it lands in the wrong field.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import me.com.bravono.domain.ride.model.Position;

public class OrderDriver implements Parcelable {

    @SerializedName("id")
    public String driverId;

    @SerializedName("name")
    public String driverName;

    @SerializedName("email")
    public String email;

    @SerializedName("username")
    public String username;

    @SerializedName("phone")
    public String phone;

    @SerializedName("license")
    public String license;

    @SerializedName("imei")
    public String imei;

    /**
     * carMaker has no getter or setter, so it is reached only through the public field, yet it is
     * still parceled between imei and model.
     */
    @SerializedName("carMaker")
    public String carMaker;

    @SerializedName("model")
    public String model;

    @SerializedName("color")
    public String color;

    @SerializedName("display_picture")
    public String displayPicture;

    /**
     * The parcel code passes position to writeParcelable, so Position must be a Parcelable, and it
     * is nested inside this parcel rather than stored as text.
     */
    @SerializedName("position")
    public Position position;

    /**
     * Gson and callers can build an empty driver and fill it afterwards; every field starts null.
     */
    public OrderDriver() {
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getColor() {
        return color;
    }

    public String getEmail() {

        return email;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getImei() {
        return imei;
    }

    public String getLicense() {
        return license;
    }

    public String getModel() {
        return model;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getPhone() {
        return phone;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public Position getPosition() {
        return position;
    }

    public String getUsername() {
        return username;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDisplayPicture(String displayPicture) {
        this.displayPicture = displayPicture;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: a Parcel stores no field names, so the Parcel
        // constructor must read the strings back in exactly this sequence.
        dest.writeString(this.driverId);
        dest.writeString(this.driverName);
        dest.writeString(this.email);
        dest.writeString(this.username);
        dest.writeString(this.phone);
        dest.writeString(this.license);
        dest.writeString(this.imei);
        dest.writeString(this.carMaker);
        dest.writeString(this.model);
        dest.writeString(this.color);
        dest.writeString(this.displayPicture);
        // flags are passed on so the nested Position is written in the same context as this
        // object.
        dest.writeParcelable(this.position, flags);
    }

    /**
     * Rebuilds a driver from the output of writeToParcel; reading any field out of order shifts
     * every later value.
     */
    protected OrderDriver(Parcel in) {
        this.driverId = in.readString();
        this.driverName = in.readString();
        this.email = in.readString();
        this.username = in.readString();
        this.phone = in.readString();
        this.license = in.readString();
        this.imei = in.readString();
        this.carMaker = in.readString();
        this.model = in.readString();
        this.color = in.readString();
        this.displayPicture = in.readString();
        // Position's class loader lets the nested object be found and rebuilt; a null position
        // that was written comes back as null.
        this.position = in.readParcelable(Position.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android calls this creator to rebuild drivers, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<OrderDriver> CREATOR = new Parcelable.Creator<OrderDriver>() {
        @Override
        public OrderDriver createFromParcel(Parcel source) {
            return new OrderDriver(source);
        }

        @Override
        public OrderDriver[] newArray(int size) {
            return new OrderDriver[size];
        }
    };
}
