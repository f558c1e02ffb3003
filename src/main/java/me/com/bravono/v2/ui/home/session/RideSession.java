package me.com.bravono.v2.ui.home.session;

import me.com.bravono.application.EasyApp;
import me.com.bravono.models.Driver;
import me.com.bravono.models.RideRequest;

/** The ride being booked: the driver picked from the list, and the request that RideManager holds. */
public class RideSession {

    public Driver selectedDriver;

    public RideRequest getRideRequest() {
        return EasyApp.getInstance().rideManager.getRideRequest();
    }
}
