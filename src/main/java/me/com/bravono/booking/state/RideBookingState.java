package me.com.bravono.booking.state;

import java.util.List;

import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.RideManager;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.domain.ride.model.Voucher;
import me.com.bravono.models.Address;
import me.com.bravono.models.FareEstimate;
import me.com.bravono.models.FilterValue;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.ServiceFilter;

/**
 * The ride being booked in the first version's map and booking screens: addresses, service,
 * promo code and the chosen estimate. RideSessionManager holds the one instance.
 */
public class RideBookingState {

    private Address pickupAddress;
    private Address dropOffAddress;
    private String dropoffCountry;
    private FilterValue defaultFilter;
    private ServiceFilter serviceFilter;
    private Voucher promoCode;
    /** Set when an address changes after the promo code was applied. */
    private boolean promoCodeOutdated;
    private int durationSeconds;
    private int distanceMeters;
    private List<Position> routePositions;
    private int etaMinutes;
    private FareEstimate estimate;

    public Address getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(Address pickupAddress) {
        this.pickupAddress = pickupAddress;
        promoCodeOutdated = true;
    }

    public Address getDropOffAddress() {
        return dropOffAddress;
    }

    public void setDropOffAddress(Address dropOffAddress) {
        this.dropOffAddress = dropOffAddress;
        promoCodeOutdated = true;
    }

    public String getDropoffCountry() {
        return dropoffCountry;
    }

    public void setDropoffCountry(String dropoffCountry) {
        this.dropoffCountry = dropoffCountry;
    }

    /** The service picked before the pickup address was chosen. */
    public FilterValue getDefaultFilter() {
        return defaultFilter;
    }

    public void setDefaultFilter(FilterValue defaultFilter) {
        this.defaultFilter = defaultFilter;
    }

    public ServiceFilter getServiceFilter() {
        return serviceFilter;
    }

    public void setServiceFilter(ServiceFilter serviceFilter) {
        this.serviceFilter = serviceFilter;
    }

    public Voucher getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(Voucher promoCode) {
        this.promoCode = promoCode;
        promoCodeOutdated = false;
    }

    /** A promo code is applied and an address changed since. */
    public boolean shouldValidatePromoCode() {
        return promoCode != null && promoCodeOutdated;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public int getDistanceMeters() {
        return distanceMeters;
    }

    public void setDistanceMeters(int distanceMeters) {
        this.distanceMeters = distanceMeters;
    }

    public void setRoutePositions(List<Position> routePositions) {
        this.routePositions = routePositions;
    }

    public void setEtaMinutes(int etaMinutes) {
        this.etaMinutes = etaMinutes;
    }

    public void setEstimate(FareEstimate estimate) {
        this.estimate = estimate;
    }

    /** Writes the addresses, service and promo code into the app's saved ride request. */
    public void save() {
        RideManager manager = EasyApp.getInstance().rideManager;
        if (manager == null) {
            return;
        }
        RideRequest request = manager.getRideRequest();
        if (request == null) {
            request = new RideRequest();
            manager.setRideRequest(request);
        }
        request.pickupAddress = pickupAddress;
        request.destinationAddress = dropOffAddress;
        request.service = serviceFilter != null ? serviceFilter.param : null;
        request.voucherCode = promoCode != null ? promoCode.getCode() : null;
        request.save();
    }
}
