package me.com.bravono.infrastructure.network.response.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver who accepted a ride, as the server sends it: who the driver is, the vehicle, and the
 * service filters and payment methods the driver takes.
 */
public class DriverResponse implements Parcelable {

    @SerializedName("driverID")
    public String driverId;

    @SerializedName("name")
    public String name;

    @SerializedName("photo")
    public String photo;

    @SerializedName("rating")
    public float rating;

    @SerializedName("vehicle")
    public Vehicle vehicle;

    @SerializedName("payment_methods")
    public List<PaymentMethod> paymentMethods;

    @SerializedName("service_filter")
    public List<ServiceFilter> serviceFilters;

    public DriverResponse() {
    }

    protected DriverResponse(Parcel in) {
        driverId = in.readString();
        name = in.readString();
        photo = in.readString();
        rating = in.readFloat();
        vehicle = in.readParcelable(Vehicle.class.getClassLoader());
        paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
        serviceFilters = in.createTypedArrayList(ServiceFilter.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverId);
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeFloat(rating);
        dest.writeParcelable(vehicle, flags);
        dest.writeTypedList(paymentMethods);
        dest.writeTypedList(serviceFilters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DriverResponse> CREATOR = new Creator<DriverResponse>() {
        @Override
        public DriverResponse createFromParcel(Parcel in) {
            return new DriverResponse(in);
        }

        @Override
        public DriverResponse[] newArray(int size) {
            return new DriverResponse[size];
        }
    };

    public static class Vehicle implements Parcelable {

        @SerializedName("license_plate")
        public String licensePlate;

        @SerializedName("model")
        public String model;

        @SerializedName("service_type")
        public String serviceType;

        public Vehicle() {
        }

        protected Vehicle(Parcel in) {
            licensePlate = in.readString();
            model = in.readString();
            serviceType = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(licensePlate);
            dest.writeString(model);
            dest.writeString(serviceType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
            @Override
            public Vehicle createFromParcel(Parcel in) {
                return new Vehicle(in);
            }

            @Override
            public Vehicle[] newArray(int size) {
                return new Vehicle[size];
            }
        };
    }

    public static class PaymentMethod implements Parcelable {

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        public PaymentMethod() {
        }

        protected PaymentMethod(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
            @Override
            public PaymentMethod createFromParcel(Parcel in) {
                return new PaymentMethod(in);
            }

            @Override
            public PaymentMethod[] newArray(int size) {
                return new PaymentMethod[size];
            }
        };
    }

    public static class ServiceFilter implements Parcelable {

        @SerializedName("param")
        public String param;

        @SerializedName("enabled")
        public boolean enabled;

        @SerializedName("description")
        public String description;

        @SerializedName("destinationRequired")
        public boolean destinationRequired;

        @SerializedName("surgePriceMultiplier")
        public double surgePriceMultiplier;

        @SerializedName("disabledWarn")
        public String disabledWarn;

        @SerializedName("discount")
        public String discount;

        @SerializedName("eta")
        public String eta;

        @SerializedName("promotionId")
        public String promotionId;

        @SerializedName("illustrativeCost")
        public String illustrativeCost;

        @SerializedName("icon")
        public String icon;

        @SerializedName("paymentMethods")
        public List<PaymentMethod> paymentMethods = new ArrayList<>();

        public ServiceFilter() {
        }

        protected ServiceFilter(Parcel in) {
            param = in.readString();
            enabled = in.readByte() != 0;
            description = in.readString();
            destinationRequired = in.readByte() != 0;
            surgePriceMultiplier = in.readDouble();
            disabledWarn = in.readString();
            discount = in.readString();
            eta = in.readString();
            promotionId = in.readString();
            illustrativeCost = in.readString();
            icon = in.readString();
            paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(param);
            dest.writeByte((byte) (enabled ? 1 : 0));
            dest.writeString(description);
            dest.writeByte((byte) (destinationRequired ? 1 : 0));
            dest.writeDouble(surgePriceMultiplier);
            dest.writeString(disabledWarn);
            dest.writeString(discount);
            dest.writeString(eta);
            dest.writeString(promotionId);
            dest.writeString(illustrativeCost);
            dest.writeString(icon);
            dest.writeTypedList(paymentMethods);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ServiceFilter> CREATOR = new Creator<ServiceFilter>() {
            @Override
            public ServiceFilter createFromParcel(Parcel in) {
                return new ServiceFilter(in);
            }

            @Override
            public ServiceFilter[] newArray(int size) {
                return new ServiceFilter[size];
            }
        };
    }
}
