/*
 * Holds a car's id, type, position, heading and speed, filled by Gson and passed on as a
 * Parcelable; getPinResource picks a drawable from the type, and getOffsetPosition computes a
 * LatLng shifted a small fixed distance from the position.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Position;

public class OrderAroundCar implements Parcelable {

    @SerializedName("id")
    public String id;

    /**
     * type, heading and speed have no SerializedName, so Gson maps them by field name.
     */
    public String type;
    @SerializedName("position")
    public Position position;

    public float heading;
    public float speed;

    public OrderAroundCar() {
    }

    /**
     * Maps the type to a pin drawable. A null type is first set to easyplus on the object itself,
     * so later reads of type see that value; regular and any unknown type get pin_bravono.
     */
    public int getPinResource() {
        if (this.type == null) {
            this.type = "easyplus";
        }
        switch (this.type) {
            case "easyplus":
                return R.drawable.pin_easyplus;
            case "easygo":
                return R.drawable.pin_easygo;
            case "premium":
                return R.drawable.pin_premium;
            case "package":
                return R.drawable.pin_pack;
            case "regular":
            default:
                return R.drawable.pin_bravono;
        }
    }

    /**
     * Returns a location offset from the car's position by 0.00015 degrees
     * in the direction of the given rotation.
     *
     * @param rotation the rotation in degrees
     */
    public LatLng getOffsetPosition(float rotation) {
        // Offsets are in degrees, not metres: latitude gains dx times cos and longitude gains dy
        // times sin of the rotation. Example: rotation 0 moves latitude by 0.00015 and longitude
        // by 0, while rotation 90 moves longitude by 0.00015 and latitude by about 0.
        double dx = 0.00015;
        double dy = 0.00015;

        return new LatLng(this.position.getLatitude() + dx * Math.cos(Math.toRadians(rotation)),
                this.position.getLongitude() + dy * Math.sin(Math.toRadians(rotation)));
    }

    /**
     * Cars are equal when their ids match; hashCode uses the same id, with 0 for null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        OrderAroundCar orderAroundCar = (OrderAroundCar) obj;
        return this.id.equals(orderAroundCar.id);
    }

    @Override
    public int hashCode() {
        return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeParcelable(this.position, flags);
        dest.writeFloat(this.heading);
        dest.writeFloat(this.speed);
    }

    protected OrderAroundCar(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.position = in.readParcelable(LatLng.class.getClassLoader());
        this.heading = in.readFloat();
        this.speed = in.readFloat();
    }

    public static final Creator<OrderAroundCar> CREATOR = new Creator<OrderAroundCar>() {
        @Override
        public OrderAroundCar createFromParcel(Parcel source) {
            return new OrderAroundCar(source);
        }

        @Override
        public OrderAroundCar[] newArray(int size) {
            return new OrderAroundCar[size];
        }
    };
}
