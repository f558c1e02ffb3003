/*
 * Lists the stages of a ride request, from driver search through the trip.
 */
package me.com.bravono.presentation.ride.request;

public enum RideState {
    SEARCHING_DRIVERS,
    WAITING_RIDE_AUCTION,
    WAITING_DRIVER,
    IN_TRIP
}
