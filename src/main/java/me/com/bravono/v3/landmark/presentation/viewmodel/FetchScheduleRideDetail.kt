/*
 * Collects the ride detail lookup for the given id into RideDetailCollector.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

suspend fun LandMarkViewModel.fetchScheduleRideDetail(id: String) {
    rideDetailRepository().invoke(id).collect(RideDetailCollector(this))
}
