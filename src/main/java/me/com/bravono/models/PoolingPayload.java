package me.com.bravono.models;

/** The state of a ride in progress as the app reopens it; only its ride id is read. */
public class PoolingPayload {

    public String rideId;
}
