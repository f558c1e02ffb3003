package me.com.bravono.core.events;

import me.com.bravono.models.RideRequest;

/**
 * Posted on the EventBus when a ride request has been answered; rideRequest is null, or has no
 * ride id, when no ride was created.
 */
public class RideEvent2 {
    public final RideRequest rideRequest;

    public RideEvent2(RideRequest rideRequest) {
        this.rideRequest = rideRequest;
    }
}
