/*
 * Names the steps of the ride request flow, with predicates that group those steps for callers.
 */
package me.com.bravono.v2.ui.ride.utils

enum class RideRequestState {
    NEW_DASHBOARD,
    DASHBOARD,
    SELECT_PICKUP,
    SELECT_PICKUP_MAP,
    SELECT_DROPOFF,
    SELECT_DROPOFF_MAP,
    SELECT_BOOKING,
    SAVE_ADDRESS;

    fun isBooking(): Boolean = this == SELECT_BOOKING
    fun isDashboard(): Boolean = this == DASHBOARD
    fun isNewDashboard(): Boolean = this == NEW_DASHBOARD
    /**
     * True for every pickup, dropoff and save-address step, in both list and map form; false only
     * for the two dashboards and SELECT_BOOKING.
     */
    fun isPickup(): Boolean =
        this == SELECT_PICKUP || this == SELECT_PICKUP_MAP || this == SELECT_DROPOFF || this == SELECT_DROPOFF_MAP || this == SAVE_ADDRESS
}
