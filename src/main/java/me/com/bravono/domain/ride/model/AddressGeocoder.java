package me.com.bravono.domain.ride.model;

/**
 * An address lookup service, as the ride screens hold it (RidePoolingService keeps an
 * AddressResolver under this type).
 */
public interface AddressGeocoder {

    /** Answers a lookup: exactly one of the two methods runs. */
    interface AddressCallback<T, E> {
        void onSuccess(T response);

        void onError(E error);
    }

    /** Reverse geocodes the position. */
    void resolve(Position position, AddressCallback<Address, Throwable> callback);
}
