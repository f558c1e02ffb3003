package me.com.bravono.domain.ride.model;

/**
 * Corporate account details of a Ride.
 */
public class Corporate {
}
