package me.com.bravono.v2.ui.home.session;

import me.com.bravono.application.EasyApp;
import me.com.bravono.models.Customer;
import me.com.bravono.models.Driver;
import me.com.bravono.models.RideRequest;

/**
 * The ride being booked: the driver picked from the list, the request that RideManager holds, and
 * the ride in progress.
 */
public class RideSession {

    public Driver selectedDriver;

    /** Set while a ride screen follows a ride; the first version's ride screen clears it at start. */
    public boolean active;

    public RideRequest getRideRequest() {
        return EasyApp.getInstance().rideManager.getRideRequest();
    }

    /** The ride in progress, as held (the service list reads it). */
    public RideRequest getCurrentRide() {
        return getCurrentRide(false);
    }

    /** The ride in progress; restore loads the saved one when none is held. */
    public RideRequest getCurrentRide(boolean restore) {
        return EasyApp.getInstance().rideManager.restoreRideRequest(restore);
    }

    public void setRide(RideRequest rideRequest) {
        EasyApp.getInstance().rideManager.setRideRequest(rideRequest);
    }

    public Customer getCustomer() {
        return EasyApp.getInstance().rideManager.getCustomer();
    }
}
