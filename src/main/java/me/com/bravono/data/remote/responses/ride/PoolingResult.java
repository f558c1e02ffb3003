package me.com.bravono.data.remote.responses.ride;

import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse;

/**
 * One answer of PoolingClient.fetchPoolingRide: the ride found, or the HTTP status code of the
 * failure.
 */
public class PoolingResult {
    public final RideHistoryResponse payload;
    private final int errorCode;

    public PoolingResult(RideHistoryResponse payload, int errorCode) {
        this.payload = payload;
        this.errorCode = errorCode;
    }

    /** A ride was found. */
    public boolean isSuccess() {
        return payload != null;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
