/*
 * Reacts to a ride-detail request by calling the activity's finishActivity().
 */
package me.com.bravono.v3.ridehistory.presentation.ui

class RideDetailRequestHandler(
    private val activity: RideHistoryActivity
) {

    fun invokeSuspend(){

        activity.finishActivity()
    }
}
