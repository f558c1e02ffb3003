/*
 * Function object that forwards each ride request state it receives to the activity's
 * onBottomSheetStateUpdated.
 */
package me.com.bravono.v2.ui.ride.activities

import me.com.bravono.v2.ui.ride.utils.RideRequestState

class OnBottomSheetStateUpdated(private val receiver: RideRequestFlowActivity) : (RideRequestState) -> Unit {
    override fun invoke(state: RideRequestState) {
        receiver.onBottomSheetStateUpdated(state)
    }
}
