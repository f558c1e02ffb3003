package me.com.bravono.domain.ride.model;

/**
 * An intermediate stop of a ride request.
 */
public class Stop {
}
