package me.com.bravono.domain.ride.model;

/**
 * The vehicle of a Ride.
 */
public class Vehicle {
}
