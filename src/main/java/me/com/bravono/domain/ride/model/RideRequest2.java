/*
 * Holds the data of one ride request and turns it into the flat parameter map sent for it.
 * toParams feeds the service, pickup, destination, payment, landmark and flag fields into a
 * RideParams.Builder. Wherever a landmark is tied to the pickup or destination, its text is used
 * in place of the address text. Two builders fill different field sets: Builder sets the fields
 * toParams reads, while RideRequestBuilder sets customer, passenger, stops, discount, comment and
 * corporate plus pickup, destination and payment. Fields have no setters and are assigned only by
 * the constructors and RideRequestBuilder.
 */
package me.com.bravono.domain.ride.model;

import app.startup.ConfigHolder;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import me.com.bravono.utils.AppConstants;
import me.com.bravono.v3.landmark.data.model.LandmarkParam;

public class RideRequest2 {
    private RidePayment payment;
    private Service service;
    private Address pickup;
    private Address destination;
    private double surgeMultiplier;
    private boolean useWallet;
    /**
     * Boxed so it can be null, and toParams passes it on as is, null included.
     */
    private Boolean passengerHasWebSocket;
    /**
     * Counts as present only when non-null and non-empty; see hasLandmarks.
     */
    private List<LandmarkParam> landmarks;
    private String pickupLandmarkId;
    private String dropoffLandmarkId;
    private String pickupTime;
    private boolean isSybelia;
    private String sybeliaPlaceId;
    private String fareId;
    private String pickupAddressSource;
    private String destinationAddressSource;
    private String rideFeature;
    /**
     * customer through corporate are set only by RideRequestBuilder, and toParams reads none of
     * them.
     */
    private Customer2 customer;
    private Passenger passenger;
    private List<Stop> stops;
    private Discount discount;
    private String comment;
    private boolean corporate;

    public RideRequest2() {}


    /**
     * Arguments are positional. pickupTime, sybeliaPlaceId and isSybelia are in a different order
     * from the fields, and adjacent String parameters can be swapped without a compile error.
     */
    public RideRequest2(RidePayment payment, Service service, Address pickup, Address destination, double surgeMultiplier, boolean useWallet, Boolean passengerHasWebSocket, List<LandmarkParam> landmarks, String pickupLandmarkId, String dropoffLandmarkId, String pickupTime, String sybeliaPlaceId, boolean isSybelia,String fareId,String pickupAddressSource ,String destinationAddressSource,String rideFeature) {
        this.payment = payment;
        this.service = service;
        this.pickup = pickup;
        this.destination = destination;
        this.surgeMultiplier = surgeMultiplier;
        this.useWallet = useWallet;
        this.passengerHasWebSocket = passengerHasWebSocket;
        this.landmarks = landmarks;
        this.pickupLandmarkId = pickupLandmarkId;
        this.dropoffLandmarkId = dropoffLandmarkId;
        this.pickupTime = pickupTime;
        this.sybeliaPlaceId = sybeliaPlaceId;
        this.isSybelia = isSybelia;
        this.fareId = fareId;
        this.pickupAddressSource = pickupAddressSource;
        this.destinationAddressSource = destinationAddressSource;
        this.rideFeature = rideFeature;

    }

    /**
     * Repeats the null checks RideParams makes, so a null source leaves its key absent.
     */
    private void applyAddressSources(RideParams.Builder paramsBuilder) {
        if (pickupAddressSource != null) {
            paramsBuilder.setPickupAddressSource(pickupAddressSource);
        }
        if (destinationAddressSource != null) {
            paramsBuilder.setDestinationAddressSource(destinationAddressSource);
        }
    }

    /**
     * A null payment adds no payment keys. The tip is sent only when above zero. The voucher code
     * is sent whenever a voucher exists, even if that code is null.
     */
    private void applyPaymentDetails(RideParams.Builder paramsBuilder) {
        if (payment == null) return;

        if (getPayment().getTip() > 0) paramsBuilder.setTip(getPayment().getTip());
        if (payment.getVoucher() != null) paramsBuilder.setVoucherCode(payment.getVoucher().getCode());
        if (payment.getPaymentMethod() != null) paramsBuilder.setPaymentMethod(payment.getPaymentMethod().getType());
        // getCachedPaymentService must return non-null. When it matches the lower-case HYPERPAY
        // name, ignoring case, the default payment method is set to that name, and the card id is
        // taken from the HyperCard registration id when a card is attached.
        if (ConfigHolder.INSTANCE.getCachedPaymentService().equalsIgnoreCase(AppConstants.PaymentService.HYPERPAY.nameLowerCase())) {
            paramsBuilder.setDefaultPaymentMethod(AppConstants.PaymentService.HYPERPAY.nameLowerCase());
            if (payment.getHyperCard() != null) paramsBuilder.setCardId(payment.getHyperCard().getRegistrationId());
        }
    }

    private void applyRideFeature(RideParams.Builder paramsBuilder) {
        if (rideFeature != null) {
            paramsBuilder.setRideFeature(rideFeature);
        }
    }

    // Takes the value from the landmark used at the given location, otherwise from the fallback
    private String resolveLandmarkField(String target, Function<LandmarkParam, String> landmarkExtractor, Supplier<String> fallback) {
        // The first landmark whose locationUsedAt matches, ignoring case, wins, and its extracted
        // value is returned even when null. The fallback supplier runs only when nothing matches.
        if (hasLandmarks()) {
            for (LandmarkParam param : landmarks) {
                if (target.equalsIgnoreCase(param.getLocationUsedAt())) {
                    return landmarkExtractor.apply(param);
                }
            }
        }
        return fallback.get();
    }

    /**
     * A bound method reference such as destination::getLineTwo checks its receiver when it is
     * created, so these getters throw NullPointerException for a null destination or pickup even
     * when a landmark would match. For example, with a single landmark used at "pickup",
     * getDestinationStreet finds no match and returns destination.getLineTwo().
     */
    public String getDestinationStreet() { return resolveLandmarkField("destination", LandmarkParam::getDestinationLandMarkAddress, destination::getLineTwo); }
    public String getDestinationCity() { return resolveLandmarkField("destination", LandmarkParam::getDestinationLandmarkName, destination::getLineOne); }
    public String getPickupStreet() { return resolveLandmarkField("pickup", LandmarkParam::getPickupLandMarkAddress, pickup::getLineTwo); }
    public String getPickupLineOne() { return resolveLandmarkField("pickup", LandmarkParam::getPickupLandmarkName, pickup::getLineOne); }

    public Address getDestination() {
        return destination;
    }

    public String getDropoffLandmarkId() {
        return dropoffLandmarkId;
    }

    /**
     * Requires non-null service and pickup. No two steps write the same key, so the order of calls
     * does not change the resulting map; it only decides which step throws first.
     */
    public Map<String, Object> toParams() {
        RideParams.Builder paramsBuilder = new RideParams.Builder()
                .setService(service.getServiceId())
                .setDiscount(service.getDiscountLabel())
                .setSurgeMultiplier(surgeMultiplier)
                .setUseWallet(useWallet)
                .setWaitTime(service.isWaitTime());
        // Without landmarks, the pickup's own street, number, city, country, reference and
        // neighborhood are sent.
        if (Boolean.FALSE.equals(hasLandmarks())) {
            paramsBuilder.putAddress(pickup.getStreet(), pickup.getNumber(), pickup.getCity(), pickup.getCountry(), pickup.getReference(), pickup.getNeighborhood(), pickup.getPosition(), pickup.requiresExtraAddressDetail(), pickup.getLineOne(), pickup.getLineTwo());
        } else {
            // With landmarks, the resolved pickup name is sent as street and line one, and the
            // resolved pickup address as city and line two. Number, country, reference and
            // neighborhood are sent empty. In both branches the verified flag comes from
            // requiresExtraAddressDetail.
            paramsBuilder.putAddress(getPickupLineOne(), "", getPickupStreet(), "", "", "", pickup.getPosition(), pickup.requiresExtraAddressDetail(), getPickupLineOne(), getPickupStreet());
        }

        paramsBuilder.setPassengerHasWebSocket(passengerHasWebSocket);
        paramsBuilder.setSybeliaPlaceId(sybeliaPlaceId);
        paramsBuilder.setFareId(fareId);
        paramsBuilder.setSybelia(isSybelia);

        // Destination keys and the estimated fare are added only for a destination with a
        // location. This check also keeps getDestinationCity and getDestinationStreet from meeting
        // a null destination. The display name is sent as the street.
        if (destination != null && destination.hasLocation()) {
            paramsBuilder.putDestination(destination.getDisplayName(), destination.getPosition(),getDestinationCity(),getDestinationStreet());
            paramsBuilder.putEstimatedFare();
        }
        applyPaymentDetails(paramsBuilder);
        // An empty landmark list sends no landmark JSON, matching the address branch above.
        if (Boolean.TRUE.equals(hasLandmarks())) {
            paramsBuilder.setLandmarks(landmarks);
        }
        // Called for every request; the belnefen keys are added only when that method's own
        // conditions hold.
        paramsBuilder.putBelnefen();
        // Landmark ids and pickup time are stored even when null.
        paramsBuilder.setPickupLandmarkId(pickupLandmarkId);
        paramsBuilder.setDropoffLandmarkId(dropoffLandmarkId);
        paramsBuilder.setPickupTime(pickupTime);
        applyAddressSources(paramsBuilder);
        applyRideFeature(paramsBuilder);
        return paramsBuilder.toMap();
    }

    /**
     * Collects the constructor arguments. Unset fields keep Java defaults, such as a surge of 0.0
     * and a wallet flag of false, and build passes them positionally to the long constructor.
     */
    public static final class Builder {
        private RidePayment payment;
        private Service service;
        private Address pickup;
        private Address destination;
        private double surgeMultiplier;
        private boolean useWallet;
        private Boolean passengerHasWebSocket;
        private List<LandmarkParam> landmarks;
        private String pickupLandmarkId;
        private String dropoffLandmarkId;
        private String pickupTime;
        private boolean isSybelia;
        private String sybeliaPlaceId;
        private String fareId;
        private String pickupAddressSource;
        private String destinationAddressSource;
        private String rideFeature;


        public Builder() {
        }

        public Builder setDestination(Address destination) {
            this.destination = destination;
            return this;
        }

        public Builder setDestinationAddressSource(String destinationAddressSource) {
            this.destinationAddressSource = destinationAddressSource;
            return this;
        }

        public Builder setDropoffLandmarkId(String dropoffLandmarkId) {
            this.dropoffLandmarkId = dropoffLandmarkId;
            return this;
        }

        public Builder setFareId(String fareId) {
            this.fareId = fareId;
            return this;
        }
        /**
         * Takes a Boolean but stores a boolean, so passing null throws NullPointerException on
         * unboxing.
         */
        public Builder setIsSybelia(Boolean isSybelia) {
            this.isSybelia = isSybelia;
            return this;
        }

        public Builder setLandmarks(List<LandmarkParam> landmarks) {
            this.landmarks = landmarks;
            return this;
        }

        public Builder setPassengerHasWebSocket(Boolean passengerHasWebSocket) {
            this.passengerHasWebSocket = passengerHasWebSocket;
            return this;
        }

        public Builder setPayment(RidePayment payment) {
            this.payment = payment;
            return this;
        }

        public Builder setPickupLandmarkId(String pickupLandmarkId) {
            this.pickupLandmarkId = pickupLandmarkId;
            return this;
        }

        public Builder setPickup(Address pickup) {
            this.pickup = pickup;
            return this;
        }

        public Builder setPickupAddressSource(String pickupAddressSource) {
            this.pickupAddressSource = pickupAddressSource;
            return this;
        }

        public Builder setPickupTime(String pickupTime) {
            this.pickupTime = pickupTime;
            return this;
        }

        public Builder setSybeliaPlaceId(String sybeliaPlaceId) {
            this.sybeliaPlaceId = sybeliaPlaceId;
            return this;
        }
        public Builder setRideFeature(String rideFeature) {
            this.rideFeature = rideFeature;
            return this;
        }

        public Builder setService(Service service) {
            this.service = service;
            return this;
        }

        public Builder setSurgeMultiplier(double surgeMultiplier) {
            this.surgeMultiplier = surgeMultiplier;
            return this;
        }

        public Builder setUseWallet(boolean useWallet) {
            this.useWallet = useWallet;
            return this;
        }

        /**
         * Each build makes a new request that shares the same landmark list and address objects.
         */
        public RideRequest2 build() {
            return new RideRequest2(payment, service, pickup, destination, surgeMultiplier, useWallet, passengerHasWebSocket, landmarks, pickupLandmarkId, dropoffLandmarkId,pickupTime,sybeliaPlaceId,isSybelia,fareId,pickupAddressSource ,destinationAddressSource,rideFeature);
        }
    }

    /**
     * Builder used by Ride.RideBuilder. Each build() returns a new request from the current state.
     */
    public static final class RideRequestBuilder {
        private Customer2 customer;
        private Passenger passenger;
        private Address pickupAddress;
        private Address destination;
        private List<Stop> stops;
        private Discount discount;
        private RidePayment payment;
        private String comment;
        private boolean corporate;

        public void setCustomer(Customer2 customer) {
            this.customer = customer;
        }

        public void setPassenger(Passenger passenger) {
            this.passenger = passenger;
        }

        public void setPickupAddress(Address pickupAddress) {
            this.pickupAddress = pickupAddress;
        }

        public void setDestination(Address destination) {
            this.destination = destination;
        }

        public void setStops(List<Stop> stops) {
            this.stops = stops;
        }

        public void setDiscount(Discount discount) {
            this.discount = discount;
        }

        public void setPayment(RidePayment payment) {
            this.payment = payment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCorporate(boolean corporate) {
            this.corporate = corporate;
        }

        /**
         * Sets the fields directly through private access. Service, landmarks, fare id and the
         * other inputs toParams reads stay unset, so service is null and the surge multiplier is
         * 0.0.
         */
        public RideRequest2 build() {
            RideRequest2 request = new RideRequest2();
            request.customer = customer;
            request.passenger = passenger;
            request.pickup = pickupAddress;
            request.destination = destination;
            request.stops = stops;
            request.discount = discount;
            request.payment = payment;
            request.comment = comment;
            request.corporate = corporate;
            return request;
        }
    }

    public Customer2 getCustomer() {
        return customer;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    /**
     * Returns the same field as getPickup.
     */
    public Address getPickupAddress() {
        return pickup;
    }

    public List<Stop> getStops() {
        return stops;
    }

    public Discount getDiscount() {
        return discount;
    }

    public String getComment() {
        return comment;
    }

    public Boolean getPassengerHasWebSocket() {
        return passengerHasWebSocket;
    }

    public RidePayment getPayment() {
        return payment;
    }

    public String getPickupLandmarkId() {
        return pickupLandmarkId;
    }

    public Address getPickup() {
        return pickup;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public String getSybeliaPlaceId() {
        return sybeliaPlaceId;
    }

    public Service getService() {
        return service;
    }

    /**
     * Uses the same test toParams applies before adding destination keys.
     */
    public boolean hasDestination() {
        return destination != null && destination.hasLocation();
    }

    /**
     * Boxes the primitive flag, so it never returns null.
     */
    public Boolean isSybelia() {
        return isSybelia;
    }

    /**
     * A null list and an empty list both count as no landmarks.
     */
    public Boolean hasLandmarks(){
        return !(landmarks == null || landmarks.isEmpty());
    }
}
