package me.com.bravono.domain.ride.model;

/**
 * The driver assigned to a Ride.
 */
public class Driver2 {
}
