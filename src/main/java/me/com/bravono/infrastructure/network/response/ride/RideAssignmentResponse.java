/*
 * Gson model of a ride-assignment payload. It holds the assigned driver with that driver's car, an
 * arrival flag, a geohash, a server time and a re-offer ride id. Fields that are absent from the
 * JSON keep Java defaults: null for objects, false for the boolean and 0 for the long.
 */
package me.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

public class RideAssignmentResponse {

    @SerializedName("driver")
    public DriverInfo driver;

    @SerializedName("arrived")
    public boolean arrived;

    @SerializedName("geohash")
    public String geohash;

    @SerializedName("server_time")
    public long serverTime;

    @SerializedName("reoffer_ride_id")
    public String reofferRideId;

    /**
     * This is a static nested class, so Gson and callers can build it without an enclosing
     * RideAssignmentResponse.
     */
    public static class DriverInfo {
        @SerializedName("name")
        public String name;

        @SerializedName("phone")
        public String phone;

        @SerializedName("photo")
        public String photo;

        @SerializedName("car")
        public CarInfo car;
    }

    public static class CarInfo {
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
}
