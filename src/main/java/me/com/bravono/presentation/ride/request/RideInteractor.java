package me.com.bravono.presentation.ride.request;

import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.RideManager;
import me.com.bravono.models.RideRequest;

/** The ride screen's access to the app's RideManager; every call is a no-op while there is none. */
public class RideInteractor {

    private RideManager manager() {
        return EasyApp.getInstance().rideManager;
    }

    public RideRequest getCurrentRequest() {
        RideManager manager = manager();
        return manager != null ? manager.restoreRideRequest(true) : null;
    }

    public RideManager.RideState getCarState() {
        RideManager manager = manager();
        return manager != null ? manager.getState() : null;
    }

    public void setRideRequest(RideRequest request) {
        RideManager manager = manager();
        if (manager != null) {
            manager.setRideRequest(request);
        }
    }

    public void cancelRide() {
        RideManager manager = manager();
        if (manager != null && manager.getRideRequest() != null) {
            manager.cancelRide(false, true);
        }
    }

    public void reset() {
        RideManager manager = manager();
        if (manager != null) {
            manager.reset();
        }
    }
}
