package me.com.bravono.domain.ride.model;

/**
 * The passenger a ride request is made for.
 */
public class Passenger {
}
