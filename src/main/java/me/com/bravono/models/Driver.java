/*
 * Holds a driver's identity, contact, rating, request location, car, service filters and payment
 * methods. Gson fills it from JSON, two constructors copy it from a ride DriverResponse or a login
 * DriverResponse2, and a third rebuilds it from a Parcel. The response constructors convert nested
 * response types into this package's DriverCar, ServiceFilter and PaymentMethod objects.
 * writeToParcel and the Parcel constructor share one field order, and only the fields they list
 * survive a Parcel round trip.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.infrastructure.network.response.driver.DriverResponse;

public class Driver implements Parcelable {

    public static final Parcelable.Creator<Driver> CREATOR = new Parcelable.Creator<Driver>() {
        @Override
        public Driver createFromParcel(Parcel source) {
            return new Driver(source);
        }

        @Override
        public Driver[] newArray(int size) {
            return new Driver[size];
        }
    };
    @SerializedName("isMessagingCapable")
    public boolean isMessagingCapable;
    @SerializedName("name")
    public String name;
    @SerializedName("rideId")
    public String rideId;
    @SerializedName("phone")
    public String phone;
    @SerializedName("geohash")
    public String geohash;
    @SerializedName("photo")
    public String photo;
    @SerializedName("requestGeohash")
    public String requestGeohash;
    @SerializedName("requestLatitude")
    public double requestLatitude;
    @SerializedName("requestLongitude")
    public double requestLongitude;
    @SerializedName("rating")
    public float rating;
    @SerializedName("car")
    private DriverCar car;
    @SerializedName("driverID")
    public String driverId;
    @SerializedName("service_filter")
    public ArrayList<ServiceFilter> serviceFilters;
    @SerializedName("payment_methods")
    public List<PaymentMethod> paymentMethods;

    public Driver() {
    }

    /**
     * Always creates a DriverCar and copies vehicle fields, so body.vehicle must not be null. A
     * null payment-method or service-filter list in the response leaves the matching field null
     * instead of an empty list.
     */
    public Driver(DriverResponse body) {
        this.driverId = body.driverId;

        this.car = new DriverCar();

        this.name = body.name;
        this.photo = body.photo;
        this.rating = body.rating;
        this.car.licensePlate = body.vehicle.licensePlate;
        this.car.model = body.vehicle.model;
        this.car.serviceType = body.vehicle.serviceType;

        if (body.paymentMethods != null) {
            this.paymentMethods = new ArrayList<>();
            // Converts each response payment method into a model PaymentMethod, keeping only its
            // name and id and preserving list order.
            for (DriverResponse.PaymentMethod pm : body.paymentMethods) {
                PaymentMethod paymentMethod = new PaymentMethod();
                paymentMethod.name = pm.name;
                paymentMethod.id = pm.id;
                paymentMethods.add(paymentMethod);
            }
        }

        if (body.serviceFilters != null) {
            this.serviceFilters = new ArrayList<>(body.serviceFilters.size());
            for (DriverResponse.ServiceFilter srvFilter : body.serviceFilters) {
                ServiceFilter serviceFilter = new ServiceFilter();
                serviceFilter.param = srvFilter.param;
                serviceFilter.enabled = srvFilter.enabled;
                serviceFilter.description = srvFilter.description;
                serviceFilter.destinationRequired = srvFilter.destinationRequired;
                serviceFilter.surgePriceMultiplier = srvFilter.surgePriceMultiplier;
                serviceFilter.disabledWarn = srvFilter.disabledWarn;
                serviceFilter.discount = srvFilter.discount;
                serviceFilter.eta = srvFilter.eta;
                serviceFilter.promotionId = srvFilter.promotionId;
                serviceFilter.illustrativeCost = srvFilter.illustrativeCost;
                // Sized from the filter's own payment methods, so every service filter in the
                // response must carry a non-null paymentMethods list or this line throws.
                serviceFilter.paymentMethods = new ArrayList<>(srvFilter.paymentMethods.size());
                serviceFilter.icon = srvFilter.icon;
                for (DriverResponse.PaymentMethod pm : srvFilter.paymentMethods) {
                    PaymentMethod paymentMethod = new PaymentMethod();
                    paymentMethod.name = pm.name;
                    paymentMethod.id = pm.id;
                    serviceFilter.paymentMethods.add(paymentMethod);
                }

                serviceFilters.add(serviceFilter);
            }
        }
    }

    /**
     * Login responses carry only name, phone, photo and an optional car. When body.car is null,
     * the car stays null, so getCar() can return null for drivers built here.
     */
    public Driver(LoginResponse.DriverResponse2 body) {
        this.name = body.name;
        this.phone = body.phone;
        this.photo = body.photo;
        if (body.car != null) {
            this.car = new DriverCar();
            car.brand = body.car.brand;
            car.color = body.car.color;
            car.model = body.car.model;
            car.year = body.car.year;
            car.licensePlate = body.car.licensePlate;
            car.serviceType = body.car.serviceType;
        }
    }

    /**
     * Reads in the exact order writeToParcel uses. driverId and paymentMethods are not part of
     * this layout and come back null.
     */
    protected Driver(Parcel in) {
        this.isMessagingCapable = in.readByte() != 0;
        this.name = in.readString();
        this.rideId = in.readString();
        this.phone = in.readString();
        this.geohash = in.readString();
        this.photo = in.readString();
        this.requestGeohash = in.readString();
        this.requestLatitude = in.readDouble();
        this.requestLongitude = in.readDouble();
        this.rating = in.readFloat();
        this.serviceFilters = in.createTypedArrayList(ServiceFilter.CREATOR);
        // DriverCar's class loader lets the Parcel find that class when unmarshalling; a null car
        // written by writeParcelable reads back as null.
        this.car = in.readParcelable(DriverCar.class.getClassLoader());
    }

    /**
     * May return null, for example for a driver built from a login response without car data.
     */
    public DriverCar getCar() {
        return car;
    }

    public void setCar(DriverCar car) {
        this.car = car;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte and is restored with a non-zero test.
        dest.writeByte(this.isMessagingCapable ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.rideId);
        dest.writeString(this.phone);
        dest.writeString(this.geohash);
        dest.writeString(this.photo);
        dest.writeString(this.requestGeohash);
        dest.writeDouble(this.requestLatitude);
        dest.writeDouble(this.requestLongitude);
        dest.writeFloat(this.rating);
        dest.writeTypedList(this.serviceFilters);
        dest.writeParcelable(this.car, flags);
    }
}
