package me.com.bravono.domain.ride.model;

/**
 * An address lookup service, as the ride screens hold it (RidePoolingService keeps an
 * AddressResolver under this type).
 */
public interface AddressGeocoder {
}
