/*
 * Function object that opens the activity's chat screen for the given ride id.
 */
package me.com.bravono.v2.ui.ride.activities

class StartChat(private val receiver: RideRequestFlowActivity) : (String) -> Unit {
    override fun invoke(rideId: String) {
        receiver.startChatActivity(rideId)
    }
}
