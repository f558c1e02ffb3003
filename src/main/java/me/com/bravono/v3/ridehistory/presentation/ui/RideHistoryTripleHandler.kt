/*
 * Converts a flagged ride-history response into a RideHistory, stores it on the activity, then
 * asks the activity to rebook with the third value.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.models.RideHistory

class RideHistoryTripleHandler(
    private val activity: RideHistoryActivity
) {

     fun invokeSuspend(
        it: Triple<Boolean, RideHistoryResponse?, Boolean>?,
        ){

        // E.g. (true, r, false) rebooks with false, while (false, r, true) or a null response does
        // nothing.
        if (it != null && it.second != null && it.first) {
          // If conversion throws, rebooking does not proceed.
          activity.rideHistory = try {
                RideHistory(it.second!!)
            } catch (e: Exception) {
                // Returning here skips the assignment, so the activity keeps its previous
                // rideHistory.
                return
            }
            activity.onRebookRequested(activity.rideHistory, it.third)

        }
    }
}
