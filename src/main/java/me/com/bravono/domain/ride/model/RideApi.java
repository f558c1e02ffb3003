/*
 * Callback-based ride request contract: requestRide takes a RideRequest2 and reports either a
 * RideData result or a RideResponseException through one typed callback.
 */
package me.com.bravono.domain.ride.model;

import me.com.bravono.infrastructure.network.exception.RideResponseException;

public interface RideApi {

    interface Callback<T, V extends Exception> {
        void onSuccess(T result);
        void onError(V error);
    }

    void requestRide(RideRequest2 request, Callback<RideData, RideResponseException> callback);
}
