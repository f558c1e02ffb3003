package me.com.bravono.domain.ride.model;

/**
 * An address lookup service, as the ride screens hold it (RidePoolingService keeps an
 * AddressResolver under this type).
 */
public interface AddressGeocoder {

    /** Told once with the address found, or with the failure. */
    interface AddressCallback<T, E> {
        void onSuccess(T result);

        void onError(E error);
    }

    /** Reverse geocodes the position. */
    void resolve(Position position, AddressCallback<Address, Throwable> callback);

    /** Reverse geocodes the point; exactly one of the callback's methods runs. */
    void reverseGeocode(double latitude, double longitude, AddressCallback<Address, Throwable> callback);

    void reverseGeocode(Position position, AddressCallback<Address, Throwable> callback);
}
