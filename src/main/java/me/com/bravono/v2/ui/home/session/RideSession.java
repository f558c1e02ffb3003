package me.com.bravono.v2.ui.home.session;

import me.com.bravono.application.EasyApp;
import me.com.bravono.models.Driver;
import me.com.bravono.models.Ride;
import me.com.bravono.models.RideRequest;

/**
 * The ride being booked: the driver picked from the list, the request that RideManager holds, and
 * the ride in progress.
 */
public class RideSession {

    public Driver selectedDriver;

    private Ride currentRide;

    public Ride getCurrentRide() {
        return currentRide;
    }

    public RideRequest getRideRequest() {
        return EasyApp.getInstance().rideManager.getRideRequest();
    }
}
