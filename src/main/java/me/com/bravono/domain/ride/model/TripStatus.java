package me.com.bravono.domain.ride.model;

/**
 * Trip progress of a Ride.
 */
public class TripStatus {
}
