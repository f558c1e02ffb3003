/*
 * Gson model of a ride-status payload. It holds the ride state, driver contact details, car,
 * service card, fare, payment, cancellation-fine data, ride-request data, nearby driver positions
 * and an optional error body. The nested types are plain field holders filled while the outer
 * object is deserialized. No method here reads or checks the values.
 */
package me.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import me.com.bravono.infrastructure.network.response.location.AddressResponse;
import me.com.bravono.models.CancellationFineConfig;

public class RideStatusResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("ride_id")
    public String rideId;

    @SerializedName("ride_request_id")
    public String rideRequestId;

    @SerializedName("area_code")
    public String areaCode;

    @SerializedName("name")
    public String name;

    @SerializedName("phone")
    public String phone;

    @SerializedName("photo")
    public String photo;

    /**
     * As a primitive, this reads 0.0 both when the key is missing and when it is really zero. The
     * same holds for fareEstimate, createdAt and cancellationFine.
     */
    @SerializedName("rating")
    public double rating;

    @SerializedName("is_messaging_capable")
    public boolean isMessagingCapable;

    @SerializedName("is_arrived")
    public boolean isArrived;

    @SerializedName("car")
    public CarDetails car;

    @SerializedName("ride")
    public RideInfo ride;

    @SerializedName("service_card")
    public ServiceCard serviceCard;

    @SerializedName("fare_estimate")
    public double fareEstimate;

    @SerializedName("voucher_code")
    public String voucherCode;

    @SerializedName("payment_method")
    public String paymentMethod;

    @SerializedName("created_at")
    public long createdAt;

    @SerializedName("pin")
    public String pin;

    @SerializedName("cancellation_fine_config")
    public CancellationFineConfig cancellationFineConfig;

    @SerializedName("cancellation_fine")
    public double cancellationFine;

    @SerializedName("ride_request")
    public RideRequestInfo rideRequest;

    @SerializedName("drivers_position")
    public ArrayList<DriverPosition> driversPosition;

    /**
     * The element type is Object, so Gson's default handling leaves entries untyped: JSON objects
     * become maps, numbers become Double and strings stay String.
     */
    @SerializedName("taxis")
    public ArrayList<Object> taxis;

    /**
     * This reuses the error body type nested in RideErrorResponse, so an error can arrive inside a
     * status payload. It is null when the key is absent.
     */
    @SerializedName("error")
    public RideErrorResponse.ErrorBody error;

    /**
     * This is a boxed Boolean, unlike the other flags. The false initializer stays when the key is
     * absent, but an explicit JSON null leaves the field null, so readers must allow for null.
     */
    @SerializedName("is_order")
    public Boolean isOrder = false;

    /**
     * This and the other nested types are non-static inner classes. Creating one outside
     * deserialization therefore needs an enclosing RideStatusResponse instance.
     */
    public class DriverPosition {
        @SerializedName("lat")
        public double lat;

        @SerializedName("lng")
        public double lng;

        @SerializedName("distance")
        public double distance;
    }

    public class CarDetails {
        @SerializedName("brand")
        public String brand;

        @SerializedName("model")
        public String model;

        @SerializedName("license_plate")
        public String licensePlate;

        @SerializedName("color")
        public String color;

        @SerializedName("year")
        public String year;
    }

    public class RideInfo {
        @SerializedName("address")
        public AddressResponse address;
    }

    public class ServiceCard {
        @SerializedName("description")
        public String description;

        @SerializedName("icon")
        public String icon;
    }

    /**
     * The destination, service, geohash and promotion of the request that produced the ride. It
     * sits under the "ride_request" key.
     */
    public class RideRequestInfo {
        @SerializedName("destination")
        public LocationPoint destination;

        @SerializedName("service")
        public String service;

        @SerializedName("geohash")
        public String geohash;

        @SerializedName("promotion_id")
        public String promotionId;
    }

    public class LocationPoint {
        @SerializedName("lat")
        public double lat;

        @SerializedName("lng")
        public double lng;

        @SerializedName("street")
        public String street;

        @SerializedName("geohash")
        public String geohash;

        @SerializedName("reference")
        public String reference;
    }
}
