/*
 * Holds a driver's vehicle details, filled by Gson from snake_case keys, by the Driver
 * constructors or from a Parcel, and formats them for display. The Parcel constructor and
 * writeToParcel move the six strings in the same order.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class DriverCar implements Parcelable {

    public static final Parcelable.Creator<DriverCar> CREATOR = new Parcelable.Creator<DriverCar>() {
        @Override
        public DriverCar createFromParcel(Parcel source) {
            return new DriverCar(source);
        }

        @Override
        public DriverCar[] newArray(int size) {
            return new DriverCar[size];
        }
    };
    @SerializedName("model")
    public String model;
    @SerializedName("year")
    public String year;
    @SerializedName("license_plate")
    public String licensePlate;
    @SerializedName("color")
    public String color;
    @SerializedName("brand")
    public String brand;
    @SerializedName("service_type")
    public String serviceType;

    public DriverCar() {
    }

    /**
     * Reads the six strings in the order writeToParcel writes them.
     */
    protected DriverCar(Parcel in) {
        this.model = in.readString();
        this.year = in.readString();
        this.licensePlate = in.readString();
        this.color = in.readString();
        this.brand = in.readString();
        this.serviceType = in.readString();
    }

    /**
     * Appends brand, model, year and plate in that fixed order, each only when not blank and each
     * followed by a space. For example, brand "Fiat", model "Uno", null year and plate "ABC1234"
     * give "Fiat Uno ABC1234 " with a trailing space, and all-blank fields give "". Color and
     * service type are never included.
     */
    public String getSummary() {
        StringBuilder summary = new StringBuilder();
        if (StringUtils.isNotBlank(this.brand)) {
            summary.append(brand + " ");
        }
        if (StringUtils.isNotBlank(this.model)) {
            summary.append(model + " ");
        }
        if (StringUtils.isNotBlank(this.year)) {
            summary.append(year + " ");
        }
        if (StringUtils.isNotBlank(this.licensePlate)) {
            summary.append(licensePlate + " ");
        }

        return summary.toString();
    }

    /**
     * @return formatted service type, "plus" === "Plus".
     */
    public String getFormattedServiceType() {
        // Upper-cases only the first character and leaves the rest as is. serviceType must be
        // non-null and non-empty, since the StringBuilder constructor rejects null and charAt(0)
        // needs a character.
        StringBuilder sb = new StringBuilder(serviceType);
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.model);
        dest.writeString(this.year);
        dest.writeString(this.licensePlate);
        dest.writeString(this.color);
        dest.writeString(this.brand);
        dest.writeString(this.serviceType);
    }
}
