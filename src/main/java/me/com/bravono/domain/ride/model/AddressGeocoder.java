package me.com.bravono.domain.ride.model;

/**
 * An address lookup service, as the ride screens hold it (RidePoolingService keeps an
 * AddressResolver under this type).
 */
public interface AddressGeocoder {

    interface AddressCallback<T, E> {
        void onSuccess(T value);

        void onError(E error);
    }

    /** Reverse geocodes the point; exactly one of the callback's methods runs. */
    void reverseGeocode(double latitude, double longitude, AddressCallback<Address, Throwable> callback);
}
