package me.com.bravono.ridehailing.managers;

import me.com.bravono.application.EasyApp;
import me.com.bravono.booking.state.RideBookingState;
import me.com.bravono.domain.managers.RideManager;
import me.com.bravono.models.Address;
import me.com.bravono.models.RideRequest;

/**
 * The ride being booked in the ride-hailing screens, read from the app's RideManager.
 */
public class RideSessionManager {

    private static RideSessionManager instance;
    private static RideBookingState state = new RideBookingState();

    public static synchronized RideSessionManager getInstance() {
        if (instance == null) {
            instance = new RideSessionManager();
        }
        return instance;
    }

    /** The ride being booked in the first version's map and booking screens. */
    public static RideBookingState getState() {
        return state;
    }

    /** Drops the session, so the next request starts from a new one. */
    public static synchronized void reset() {
        instance = null;
        state = new RideBookingState();
    }

    /** The current ride request's pickup; null while there is no request. */
    public Address getPickupAddress() {
        RideManager manager = EasyApp.getInstance().rideManager;
        RideRequest request = manager != null ? manager.getRideRequest() : null;
        return request != null ? request.pickupAddress : null;
    }
}
