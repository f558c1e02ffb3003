/*
 * Models a nearby car for Android parcelling and maps its category to a car icon drawable. equals
 * and hashCode use only id and category, so a later update of the same car with a new position,
 * bearing or speed still counts as the same car.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import com.google.android.gms.maps.model.LatLng;

import me.com.bravono.R;

public class AroundCar implements Parcelable {

    public String id;
    public String category;
    public LatLng position;
    public float bearing;
    public float speed;

    public AroundCar() {

    }

    protected AroundCar(Parcel in) {
        id = in.readString();
        category = in.readString();
        position = in.readParcelable(LatLng.class.getClassLoader());
        bearing = in.readFloat();
        speed = in.readFloat();
    }

    public static final Creator<AroundCar> CREATOR = new Creator<AroundCar>() {
        @Override
        public AroundCar createFromParcel(Parcel in) {
            return new AroundCar(in);
        }

        @Override
        public AroundCar[] newArray(int size) {
            return new AroundCar[size];
        }
    };

    @DrawableRes
    /** Where an animation of this car starts: the marker's position before the update, else the car's. */
    public LatLng getStartPosition(LatLng markerPosition) {
        return markerPosition != null ? markerPosition : position;
    }

    /**
     * Unknown categories fall back to the regular car icon; a null category makes the string
     * switch throw NullPointerException.
     */
    public int getCategoryIconRes() {
        switch (category) {
            case "easygo":
                return R.drawable.ic_car_easygo;
            case "easyplus":
                return R.drawable.ic_car_easyplus;
            case "package":
                return R.drawable.ic_car_package;
            case "premium":
                return R.drawable.ic_car_premium;
            case "regular":
                return R.drawable.ic_car_regular;
        }
        return R.drawable.ic_car_regular;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AroundCar aroundCar = (AroundCar) o;
        // id and category are dereferenced here and in hashCode, so both must be non-null for
        // comparisons and hashing.
        return id.equals(aroundCar.id) && category.equals(aroundCar.category);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + category.hashCode();
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order field by field.
        dest.writeString(id);
        dest.writeString(category);
        dest.writeParcelable(position, flags);
        dest.writeFloat(bearing);
        dest.writeFloat(speed);
    }
}
