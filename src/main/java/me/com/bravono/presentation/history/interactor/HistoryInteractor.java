package me.com.bravono.presentation.history.interactor;

import me.com.bravono.infrastructure.network.response.ride.RideListResponse;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiCaller;

/** Fetches one past ride from the passenger API's ride history. */
public class HistoryInteractor extends ApiCaller {

    public void fetchRide(String rideId, ApiCallback<RideListResponse> callback) {
        enqueue(getAccountApi().getRideHistory(rideId), callback);
    }
}
