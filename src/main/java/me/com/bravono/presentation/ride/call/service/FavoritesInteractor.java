package me.com.bravono.presentation.ride.call.service;

import me.com.bravono.models.Area;
import me.com.bravono.models.RideRequest;

/** Keeps the ride request handed on by the service pager for the area it was made in. */
public class FavoritesInteractor {

    private RideRequest pendingRequest;
    private String pendingAreaCode;

    public void saveRideRequest(RideRequest rideRequest, Area area) {
        pendingRequest = rideRequest;
        pendingAreaCode = area != null ? area.code : null;
    }
}
