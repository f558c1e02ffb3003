/*
 * Passes each non-null Boolean and response pair on to the activity's onRideHistoryPairReceived,
 * and drops a null pair without notice.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse

class RideHistoryPairHandler(
    private val activity: RideHistoryActivity
){
     fun invokeSuspend(it: Pair<Boolean, RideHistoryResponse>?){

        if (it != null) activity.onRideHistoryPairReceived(it)

    }
}
