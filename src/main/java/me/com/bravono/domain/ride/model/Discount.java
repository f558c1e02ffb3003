package me.com.bravono.domain.ride.model;

/**
 * A discount applied to a ride request.
 */
public class Discount {
}
