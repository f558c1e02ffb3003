package me.com.bravono.data.remote.clients.ride;

import androidx.annotation.NonNull;

import me.com.bravono.data.remote.responses.ride.PoolingResult;
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse;
import me.com.bravono.infrastructure.network.response.ride.RideListResponse;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.RideEndpoints;

/**
 * Fetches the details of one ride for RidePoolingService's polling.
 */
public class PoolingClient {

    public interface ResultListener {
        void onResult(PoolingResult result);
    }

    private final RideEndpoints endpoints = new RideEndpoints();

    /**
     * The listener gets the first ride of the answer's history, or the status code when the
     * request fails or the answer holds no ride.
     */
    public void fetchPoolingRide(String rideId, ResultListener listener) {
        endpoints.fetchRideDetails(rideId, new ApiCallback<RideListResponse>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends RideListResponse> data) {
                RideListResponse model = data.getModel();
                RideHistoryResponse ride = model == null || model.ridesHistory.isEmpty() ? null : model.ridesHistory.get(0);
                listener.onResult(new PoolingResult(ride, data.getStatusCode()));
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends RideListResponse> data) {
                listener.onResult(new PoolingResult(null, data.getStatusCode()));
            }
        });
    }
}
