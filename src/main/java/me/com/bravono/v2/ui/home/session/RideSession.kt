package me.com.bravono.v2.ui.home.session

import me.com.bravono.models.Ride
import me.com.bravono.models.RideRequest

/** The ride being requested and the ride in progress, as the service list reads them. */
interface RideSession {
    val rideRequest: RideRequest?
    val currentRide: Ride?
}
