package me.com.bravono.models;

import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse;

/**
 * A ride read by the ride polling (RidePoolingService) and handed to its screens.
 */
public class PoolingPayload {
    public String rideId;

    public PoolingPayload(RideHistoryResponse ride) {
        this.rideId = ride.id;
    }
}
