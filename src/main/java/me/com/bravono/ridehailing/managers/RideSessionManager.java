package me.com.bravono.ridehailing.managers;

import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.RideManager;
import me.com.bravono.models.Address;
import me.com.bravono.models.RideRequest;

/**
 * The ride being booked in the ride-hailing screens, read from the app's RideManager.
 */
public class RideSessionManager {

    private static RideSessionManager instance;

    public static synchronized RideSessionManager getInstance() {
        if (instance == null) {
            instance = new RideSessionManager();
        }
        return instance;
    }

    /** Drops the session, so the next request starts from a new one. */
    public static synchronized void reset() {
        instance = null;
    }

    /** The current ride request's pickup; null while there is no request. */
    public Address getPickupAddress() {
        RideManager manager = EasyApp.getInstance().rideManager;
        RideRequest request = manager != null ? manager.getRideRequest() : null;
        return request != null ? request.pickupAddress : null;
    }
}
