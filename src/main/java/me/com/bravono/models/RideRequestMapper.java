/*
 * Copies a RideData's ride into a new RideRequest: the ride id, the payment method type, and the
 * pickup and destination addresses field by field, including geohash and coordinates.
 */
package me.com.bravono.models;

import me.com.bravono.domain.ride.model.RideData;

public class RideRequestMapper {

    public static RideRequest toRideRequest(RideData rideData) {
        RideRequest rideRequest = new RideRequest();
        rideRequest.pickupAddress = new Address();
        rideRequest.rideId = rideData.getRideId();
        // Every getter chain here is dereferenced without null checks, so a null ride, payment,
        // payment method, pickup or position raises NullPointerException.
        rideRequest.paymentType = rideData.getRide().getPayment().getPaymentMethod().getType();

        rideRequest.pickupAddress.street = rideData.getRide().getPickup().getStreet();
        rideRequest.pickupAddress.number = rideData.getRide().getPickup().getNumber();
        rideRequest.pickupAddress.city = rideData.getRide().getPickup().getCity();
        rideRequest.pickupAddress.neighborhood = rideData.getRide().getPickup().getNeighborhood();
        rideRequest.pickupAddress.country = rideData.getRide().getPickup().getCountry();

        rideRequest.pickupAddress.geohash = rideData.getRide().getPickup().getPosition().getGeohash();
        rideRequest.pickupAddress.latitude = rideData.getRide().getPickup().getPosition().getLatitude();
        rideRequest.pickupAddress.longitude = rideData.getRide().getPickup().getPosition().getLongitude();

        // The destination Address is always created, so destinationAddress is never null; when the
        // ride has no destination it stays an empty Address whose fields keep their defaults.
        rideRequest.destinationAddress = new Address();

        if (rideData.getRide().hasDestination()) {
            rideRequest.destinationAddress.street = rideData.getRide().getDestination().getStreet();
            rideRequest.destinationAddress.number = rideData.getRide().getDestination().getNumber();
            rideRequest.destinationAddress.city = rideData.getRide().getDestination().getCity();
            rideRequest.destinationAddress.neighborhood = rideData.getRide().getDestination().getNeighborhood();
            rideRequest.destinationAddress.country = rideData.getRide().getDestination().getCountry();

            rideRequest.destinationAddress.geohash = rideData.getRide().getDestination().getPosition().getGeohash();
            rideRequest.destinationAddress.latitude = rideData.getRide().getDestination().getPosition().getLatitude();
            rideRequest.destinationAddress.longitude = rideData.getRide().getDestination().getPosition().getLongitude();

        }


        return rideRequest;
    }
}
