package me.com.bravono.domain.ride.model;

/**
 * An address lookup service, as the ride screens hold it (RidePoolingService keeps an
 * AddressResolver under this type).
 */
public interface AddressGeocoder {

    /** Exactly one of the two methods runs for a lookup. */
    interface AddressCallback<T, E> {
        void onSuccess(T value);

        void onError(E error);
    }

    void reverseGeocode(Position position, AddressCallback<Address, Throwable> callback);
}
