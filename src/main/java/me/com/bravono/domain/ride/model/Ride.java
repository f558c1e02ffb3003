/*
 * Models a ride: the underlying request, driver, vehicle, state and passenger details, along with
 * a RideListener for callbacks at each stage. RideBuilder checks the mandatory pickup address,
 * passenger and customer, and forwards request-level values to a RideRequest2 builder. It then
 * writes the remaining Ride fields directly in build, which it can do because it is nested in
 * Ride. Ride itself has only getters, so after construction its fields change only through code
 * inside this class.
 */
package me.com.bravono.domain.ride.model;

import java.util.Date;
import java.util.List;

import me.com.bravono.models.CorporateField;

public class Ride {

    private Driver2 driver;
    private RideRequest2 request;
    private RideState state;
    private TripStatus tripStatus;
    private String passengerName;
    private Date date;
    private String note;
    private String comment;
    private Vehicle vehicle;
    private Corporate corporate;

    /**
     * Sets only the request, so state stays null, whereas build defaults it to READY_FOR_CALL.
     */
    public Ride(RideRequest2 request) {
        this.request = request;
    }

    /**
     * The only path shown that fills Ride's own comment field; the builder instead copies a
     * comment into the request.
     */
    public Ride(String passengerName, RideRequest2 rideRequest, Date time, String comment) {
        this.passengerName = passengerName;
        this.request = rideRequest;
        this.date = time;
        this.comment = comment;
    }


    public Corporate getCorporate() {
        return corporate;
    }

    public Date getDate() {
        return date;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getNote() {
        return note;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public String getComment() {
        return comment;
    }

    public Driver2 getDriver() {
        return driver;
    }

    public RideRequest2 getRequest() {
        return request;
    }

    public RideState getState() {
        return state;
    }

    public TripStatus getTripStatus() {
        return tripStatus;
    }

    public Ride() {
    }

    public enum RideState {

        READY_FOR_CALL,
        SEARCHING_DRIVERS,
        WAITING_RIDE_AUCTION,
        WAITING_DRIVER,
        IN_TRIP;
    }

    /**
     * Callbacks for ride progress; onFieldsInvalid hands over the list of CorporateField values
     * together with a message.
     */
    public interface RideListener {

        public void onReady();

        public void onRideUpdated(Ride ride);

        public void onFieldsInvalid(List<CorporateField> fieldList, String message);

        public void onSearching();

        public void onWaitingAuction();

        public void onDriverFound();

        public void onDriverArrived();

        public void onTripStarted();

        public void onTripCompleted();

        public void onPaymentCompleted();

        public void onRideCanceled();

        public void onRideFailed();

        public void onMessage(String message);

        void onRideClosed();
    }

    public final static class RideBuilder {

        private String passengerName;
        private RideState state;
        private String note;
        private Driver2 driver;
        private Vehicle vehicle;
        private Date date;

        /**
         * Request values are collected here, and the RideRequest2 is created only when build runs.
         */
        private RideRequest2.RideRequestBuilder requestBuilder;

        public RideBuilder(Address pickupAddress, Passenger passenger, Customer2 customer) {

            // Fails at construction rather than later in build when a mandatory value is missing.
            if (pickupAddress == null || passenger == null || customer == null) {
                throw new IllegalArgumentException("Mandatory parameters cannot be null");
            }

            requestBuilder = new RideRequest2.RideRequestBuilder();
            requestBuilder.setCustomer(customer);
            requestBuilder.setPassenger(passenger);
            requestBuilder.setPickupAddress(pickupAddress);
        }

        /**
         * Copies the request's values into a fresh request builder; the corporate flag is not
         * copied, so it keeps the request builder's default unless corporate() is called.
         */
        public RideBuilder(RideRequest2 rideRequest) {
            if (rideRequest == null || rideRequest.getPickupAddress() == null || rideRequest.getPassenger() == null || rideRequest.getCustomer() == null) {
                throw new IllegalArgumentException("Mandatory parameters cannot be null");
            }

            requestBuilder = new RideRequest2.RideRequestBuilder();
            requestBuilder.setCustomer(rideRequest.getCustomer());
            requestBuilder.setPassenger(rideRequest.getPassenger());
            requestBuilder.setPickupAddress(rideRequest.getPickupAddress());
            requestBuilder.setDestination(rideRequest.getDestination());
            requestBuilder.setStops(rideRequest.getStops());
            requestBuilder.setDiscount(rideRequest.getDiscount());
            requestBuilder.setPayment(rideRequest.getPayment());
            requestBuilder.setComment(rideRequest.getComment());
        }

        public Ride build() {

            Ride ride = new Ride();
            // Each call creates a new request, so one builder can produce several rides, which
            // share the same driver, vehicle and date objects.
            ride.request = requestBuilder.build();
            // Falls back to READY_FOR_CALL when state() was never called or was passed null.
            ride.state = state == null ? RideState.READY_FOR_CALL : state;
            ride.passengerName = passengerName;
            ride.note = note;
            ride.driver = driver;
            ride.vehicle = vehicle;
            ride.date = date;

            return ride;
        }

        public RideBuilder discount(Discount discount) {
            requestBuilder.setDiscount(discount);
            return this;
        }

        public RideBuilder date(Date time) {
            this.date = time;
            return this;
        }

        public RideBuilder destination(Address destination) {
            requestBuilder.setDestination(destination);
            return this;
        }

        public RideBuilder payment(RidePayment payment) {
            requestBuilder.setPayment(payment);
            return this;
        }

        public RideBuilder passengerName(String passengerName) {
            this.passengerName = passengerName;
            return this;
        }

        public RideBuilder note(String note) {
            this.note = note;
            return this;
        }

        public RideBuilder vehicle(Vehicle vehicle) {
            this.vehicle = vehicle;
            return this;
        }

        /**
         * Goes to the request, not to Ride's corporate field, which has a different type.
         */
        public RideBuilder corporate(boolean corporate) {
            requestBuilder.setCorporate(corporate);
            return this;
        }

        public RideBuilder stops(List<Stop> destinations) {
            requestBuilder.setStops(destinations);
            return this;
        }

        public RideBuilder driver(Driver2 driver) {
            this.driver = driver;
            return this;
        }

        public RideBuilder state(RideState state) {
            this.state = state;
            return this;
        }
    }
}
