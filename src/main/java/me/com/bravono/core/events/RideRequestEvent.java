package me.com.bravono.core.events;

/** Posted on the EventBus once the ride state is known; rideActive tells whether a ride is running. */
public class RideRequestEvent {
    private final boolean rideActive;

    public RideRequestEvent(boolean rideActive) {
        this.rideActive = rideActive;
    }

    public boolean isRideActive() {
        return rideActive;
    }
}
