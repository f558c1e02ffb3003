package me.com.bravono.network.api.client.services;

import androidx.annotation.NonNull;

import app.dto.AroundMeDTO;
import me.com.bravono.models.TaxiPositionAround;
import me.com.bravono.network.api.response.services.ServiceResponse;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.RideEndpoints;

/** Asks the ride backend for the services and cars around a point. */
public class ServicePoolingClient {

    public interface Callback {
        void onResponse(ServiceResponse response);
    }

    /** The zoom and the last argument are not sent: the cars-around call takes only the point. */
    public void requestServices(double latitude, double longitude, float zoom, String service, Callback callback) {
        AroundMeDTO aroundMe = new AroundMeDTO(null, latitude, longitude, null, null, null, null, null);
        new RideEndpoints().fetchNearbyTaxis(aroundMe, new ApiCallback<TaxiPositionAround>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends TaxiPositionAround> data) {
                callback.onResponse(new ServiceResponse(data.getStatusCode(), data.getModel()));
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends TaxiPositionAround> data) {
                callback.onResponse(new ServiceResponse(data.getStatusCode(), null));
            }
        });
    }
}
