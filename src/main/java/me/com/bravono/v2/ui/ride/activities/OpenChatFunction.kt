/*
 * Wraps the activity as a () -> Unit that calls RideActivityV2.accessStartChatActivity on each
 * invocation.
 */
package me.com.bravono.v2.ui.ride.activities

// Reference to RideActivityV2.startChatActivity
internal class OpenChatFunction(private val rideActivityV2: RideActivityV2) : () -> Unit {

    override fun invoke() {
        RideActivityV2.accessStartChatActivity(rideActivityV2)
    }
}
