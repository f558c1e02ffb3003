package me.com.bravono.internal.ride;

import me.com.bravono.models.RideRequest;

/**
 * The ride request that the v1 ride-call screens hand on to each other. Cleared with null, it
 * gives a new empty request on the next read.
 */
public class RideRequestHolder {

    private static RideRequestHolder instance;

    private RideRequest rideRequest;

    public static synchronized RideRequestHolder getInstance() {
        if (instance == null) {
            instance = new RideRequestHolder();
        }
        return instance;
    }

    public synchronized RideRequest getRideRequest() {
        if (rideRequest == null) {
            rideRequest = new RideRequest();
        }
        return rideRequest;
    }

    public synchronized void setRideRequest(RideRequest rideRequest) {
        this.rideRequest = rideRequest;
    }
}
