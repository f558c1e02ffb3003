package me.com.bravono.domain.ride.model;

/**
 * The customer who places a ride request.
 */
public class Customer2 {
}
