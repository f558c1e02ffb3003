/*
 * Function object that calls the activity's deepLinkTriggered when invoked.
 */
package me.com.bravono.v2.ui.ride.activities

class DeepLinkTriggered(private val receiver: RideRequestFlowActivity) : () -> Unit {
    override fun invoke() {
        receiver.deepLinkTriggered()
    }
}
